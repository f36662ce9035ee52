/*
 * Pairs a category number with a MIME string; getDefault builds a fresh catch-all entry on every
 * call.
 */
package pro.clean.main.mode.file;

public final class MimeType {

    public int category;

    public String mimeType;

    MimeType(int category, String mimeType) {
        this.category = category;
        this.mimeType = mimeType;
    }

    public static final MimeType getDefault() {
        return new MimeType(7, "*/*");
    }
}
