/*
 * Mutable history entry with id, time, title and path, compared by id and title only.
 */
package pro.clean.main.model;

public final class HistoryInfo {
    private int id;
    /**
     * time is written through setTime but neither read back nor printed by this class.
     */
    private long time;
    private String title;
    private String path;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    /**
     * Two entries match when ids are equal and titles are both null or equal, so id 3 "x" at one
     * path equals id 3 "x" at another.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        HistoryInfo other = (HistoryInfo) obj;
        if (id != other.id)
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        return true;
    }

    @Override
    public final String toString() {
        // Time is left out of the text.
        return "HistoryInfo [id=" + id + ", title=" + title + ", path=" + path + "]";
    }

}
