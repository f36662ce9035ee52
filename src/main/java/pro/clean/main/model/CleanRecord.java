/*
 * Mutable record of one file for cleaning, holding its path, name, label, size, type code, artist
 * and duration, plus a done flag.
 */
package pro.clean.main.model;

/**
 * 清理记录
 *
 */
public final class CleanRecord {
    /**
     * done starts false; size, duration and fileType stay zero until set.
     */
    private long size;
    private String name;
    /**
     * These strings stay null until their setters run; nothing here checks that the path exists.
     */
    private String path, artist, label;
    /**
     * No range or set of values is enforced for duration or the type code.
     */
    private int duration, fileType;
    private boolean done = false;

    public final String getPath() {
        return path;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Accepts any long, including zero or negative values, without checking.
     */
    public final void setSize(long size) {
        this.size = size;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    /**
     * done can be cleared again; it is not tied to any other field.
     */
    public final void setDone(boolean done) {
        this.done = done;
    }

    public final String getName() {
        return name;
    }

    public final void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getArtist() {
        return artist;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * 类型描述
     */
    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * 时长
     */
    public final int getDuration() {
        return duration;
    }

    /**
     * 大小
     */
    public final long getSize() {
        return size;
    }

    /**
     * 类型
     */
    public final int getFileType() {
        return fileType;
    }

    public final boolean isDone() {
        return done;
    }

}
