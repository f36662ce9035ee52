/*
 * Carries one progress or deletion report through the handler: path, bytes and percent.
 */
package pro.clean.main.mode.junk;

public final class ProgressInfo
{
    public String path;
    public long size;
    public int percent;
    final SystemFileManager owner;

    public ProgressInfo(final SystemFileManager owner) {
        this.owner = owner;
    }
}
