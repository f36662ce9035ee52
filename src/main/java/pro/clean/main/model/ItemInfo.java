/*
 * Serializable record of one scanned item, a file or an app, holding id, name, path, title, size
 * and checked state.
 */
package pro.clean.main.model;

import java.io.Serializable;

/**
 * checked starts false; title and size play no part in equality.
 */
public final class ItemInfo implements Serializable {
    /**
     * path may stay null, as for entries with no file; equals treats two null paths as matching.
     */
    private String name, path, title;
    /**
     * Size accepts any long without checks.
     */
    private long size;
    private int id;
    private boolean checked = false;

    public final int getId() {
        return id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * 大小
     */
    public final long getSize() {
        return size;
    }

    /**
     * 文件路径，快捷方式无
     */
    public final String getPath() {
        return path;
    }

    /**
     * 文件名/应用名
     */
    public final String getName() {
        return name;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    /**
     * An item matches only when id, name and path all agree; title, size and checked are ignored,
     * so toggling checked never changes equality.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ItemInfo other = (ItemInfo) obj;
        if (id != other.id)
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        // For example id 1, name "a", null path equals another id 1, "a", null path, but not one
        // with path "/x".
        if (path == null) {
            if (other.path != null)
                return false;
        } else if (!path.equals(other.path))
            return false;
        return true;
    }

}
