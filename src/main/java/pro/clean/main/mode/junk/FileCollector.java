/*
 * Collects one junk group's files and a running byte total; scanning fills it and cleaning walks
 * its list to delete.
 */
package pro.clean.main.mode.junk;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public final class FileCollector {
    private final List files = new LinkedList();
    private long totalBytes;
    private int kind;
    private int count;

    public FileCollector() {
    }

    public FileCollector(int kind, int count) {
        this.kind = kind;
        this.count = count;
    }

    /**
     * Returns the count given to the constructor, not the number of files held.
     */
    public final int getCount() {
        return count;
    }

    /**
     * Returns only this batch's bytes while also adding them to the running total; a null array or
     * null entries add nothing, so two files of 100 and 50 bytes return 150.
     */
    public final long addFiles(File[] array) {
        long total = 0L;
        if (array != null) {
            for (final File file : array) {
                if (file != null) {
                    this.addFile(file);
                    total += file.length();
                }
            }
        }
        return total;
    }

    public final void addFile(File file) {
        if (file != null) {
            this.files.add(file);
            this.totalBytes += file.length();
        }
    }

    public final long getTotalBytes() {
        return this.totalBytes;
    }

    public final List getFiles() {
        return this.files;
    }

    public final void clearFiles() {
        this.files.clear();
    }
}
