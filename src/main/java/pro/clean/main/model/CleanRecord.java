package pro.clean.main.model;

/**
 * 清理记录
 *
 */
public final class CleanRecord {
    /**
     * done starts false; size, type and count stay zero until set.
     */
    private long size;
    private String name;
    private String path, packName, label;
    private int type, count;
    private boolean done = false;

    public final String getPath() {
        return path;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setDone(boolean done) {
        this.done = done;
    }

    public final String getName() {
        return name;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPackName() {
        return packName;
    }

    public final void setPackName(String packName) {
        this.packName = packName;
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
     * 类型
     */
    public final int getType() {
        return type;
    }

    /**
     * 大小
     */
    public final long getSize() {
        return size;
    }

    /**
     * 个数
     */
    public final int getCount() {
        return count;
    }

    public final boolean isDone() {
        return done;
    }

}
