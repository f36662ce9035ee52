/*
 * Describes one listed file with its selection state and file-type data.
 */
package pro.clean.main.mode.file;

import java.io.File;

public final class FileItem {

    public boolean selected;

    public File file;

    public long size;

    public int type;

    public MimeType mimeType;

    /**
     * Equality depends only on file, so two items for the same path match regardless of selection,
     * size or type; two items whose files are both null are equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null)
            return false;
        if (getClass() != object.getClass())
            return false;
        FileItem other = (FileItem) object;
        if (file == null) {
            if (other.file != null)
                return false;
        } else if (!file.equals(other.file))
            return false;
        return true;
    }

    @Override
    public final String toString() {
        return "FileItem [file=" + file.getAbsolutePath() + "]";
    }

}
