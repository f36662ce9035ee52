/*
 * Total and available byte counts, used for both storage and memory.
 */
package pro.clean.main.model;

public final class StorageInfo {
    public long totalBytes, availBytes;

}
