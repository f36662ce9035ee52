/*
 * Plain mutable holder for one app entry: display name and label, package name, version, apk path,
 * icon, cache size, install and last-use times, a count, and state flags. Values enter through
 * setters and leave through getters with no checks or copying. Equality rests on the package name
 * alone, so two entries for the same package compare equal whatever their sizes, flags or names.
 */
package pro.clean.main.model;

import android.graphics.drawable.Drawable;

/**
 * 应用实体
 *
 */
public final class AppInfo {
    /**
     * All strings stay null until set; packName is the only one that equals reads.
     */
    private String name, path, version, label, packName;
    /**
     * Long fields start at zero; this class fixes no unit for the times or the size.
     */
    private long cacheSize, installTime, lastUsed;
    private int count;
    /**
     * Every flag starts false; selected has no setter, and select() can only turn it on.
     */
    private boolean isNew, selected, hasCache, hasData, ignored, system, running;
    /**
     * The icon is held as the very Drawable reference passed to setIcon.
     */
    private Drawable icon;

    /**
     * 应用名称
     */
    public final void setName(String name) {
        this.name = name;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * 缓存大小
     */
    public final long getCacheSize() {
        return cacheSize;
    }

    public final void setPackName(String packName) {
        this.packName = packName;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * 版本号
     */
    public final String getVersion() {
        return version;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }


    /**
     * 是否正在运行
     */
    public final boolean isRunning() {
        return running;
    }

    /**
     * 安装时间
     */
    public final long getInstallTime() {
        return installTime;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    /**
     * 应用图标
     */
    public final Drawable getIcon() {
        return icon;
    }

    /**
     * 描述
     */
    public final String getLabel() {
        return label;
    }

    public final void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * 是否忽略
     */
    public final boolean isIgnored() {
        return ignored;
    }

    /**
     * 是否含有数据文件
     */
    public final boolean isHasData() {
        return hasData;
    }

    /**
     * 是否系统应用
     */
    public final boolean isSystem() {
        return system;
    }

    public final void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public final void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public final long getLastUsed() {
        return lastUsed;
    }

    public final void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    /**
     * 应用名称
     */
    public final String getName() {
        return name;
    }

    public final void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    /**
     * 包名
     */
    public final String getPackName() {
        return packName;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public final void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }

    public final void setSystem(boolean system) {
        this.system = system;
    }

    /**
     * apk安装路径
     */
    public final String getPath() {
        return path;
    }

    /**
     * Sets selected to true; this class has no call that sets it back to false.
     */
    public final void select() {
        selected = true;
    }

    /**
     * 是否新添
     */
    public final boolean isNew() {
        return isNew;
    }

    /**
     * 是否有缓存
     */
    public final boolean isHasCache() {
        return hasCache;
    }

    /**
     * 是否选中
     */
    public final boolean isSelected() {
        return selected;
    }

    /**
     * Because the class is final, the getClass check admits only AppInfo instances.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AppInfo other = (AppInfo) obj;
        // Null package names match only each other; otherwise String.equals decides, so "com.a"
        // with label X equals "com.a" with label Y.
        if (packName == null) {
            if (other.packName != null)
                return false;
        } else if (!packName.equals(other.packName))
            return false;
        return true;
    }

    @Override
    public final String toString() {
        // Shows only name and package, leaving sizes, flags and times out of the text.
        return "AppInfo [name=" + name + ", packName=" + packName + "]";
    }

}
