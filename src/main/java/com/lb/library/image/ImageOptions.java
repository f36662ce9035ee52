/*
 * Holds the loader settings, set through chained setters that return the same object. The defaults
 * are five threads, FIFO queue order, memory cache on, disk cache off and no forced reload.
 * ImageLoader.init reads the thread count, the queue order and the disk cache flag, and passes the
 * whole object on to the cache's init.
 */
package com.lb.library.image;

import com.lb.library.image.queue.QueueType;

/**
 * 异步加载框架的参数配置
 */
public final class ImageOptions {

    // 内存缓存大小
    private int memoryCacheSize;

    // 是否启用内存缓存
    private boolean memoryCacheEnabled = true;

    // 磁盘缓存大小
    private long diskCacheSize;

    // 磁盘缓存目录
    private String diskCacheDir;

    // 是否启用磁盘缓存
    private boolean diskCacheEnabled;

    // 是否强制重新加载
    private boolean forceReload = false;

    // 线程池大小
    private int threadPoolSize = 5;

    // 队列模式
    private QueueType queueType = QueueType.FIFO;

    public final int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    public final ImageOptions setMemoryCacheSize(int memoryCacheSize) {
        this.memoryCacheSize = memoryCacheSize;
        return this;
    }

    /**
     * Sizes are stored as given, with no range check here.
     */
    public final ImageOptions setDiskCacheSize(long diskCacheSize) {
        this.diskCacheSize = diskCacheSize;
        return this;
    }

    public final ImageOptions setDiskCacheDir(String diskCacheDir) {
        this.diskCacheDir = diskCacheDir;
        return this;
    }

    public final long getDiskCacheSize() {
        return diskCacheSize;
    }

    public final boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    public final boolean isForceReload() {
        return forceReload;
    }

    /**
     * A one-way switch: nothing here turns it back off.
     */
    public final ImageOptions enableForceReload() {
        forceReload = true;
        return this;
    }

    public final int getThreadPoolSize() {
        return threadPoolSize;
    }

    public final String getDiskCacheDir() {
        return diskCacheDir;
    }

    public final boolean isDiskCacheEnabled() {
        return diskCacheEnabled;
    }

    public final QueueType getQueueType() {
        return queueType;
    }
}
