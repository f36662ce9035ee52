/*
 * Runs image load tasks on a pool of at most the given number of threads. Waiting tasks leave a
 * FIFO or LIFO queue, as the caller picks.
 */
package com.lb.library.image;

import com.lb.library.image.queue.FifoBlockingQueue;
import com.lb.library.image.queue.LifoBlockingQueue;
import com.lb.library.image.queue.QueueType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片异步加载管理类
 */
public final class ImageExecutor {

    private final ThreadFactory threadFactory = new ExecutorThreadFactory(this);
    private ThreadPoolExecutor executor;
    private BlockingQueue workQueue;

    public ImageExecutor(int threadPoolSize, QueueType queueType) {
        this(threadPoolSize, threadPoolSize, queueType);
    }

    private ImageExecutor(int corePoolSize, int maximumPoolSize, QueueType queueType) {
        if (QueueType.FIFO == queueType) {
            workQueue = new FifoBlockingQueue();
        } else {
            workQueue = new LifoBlockingQueue();
        }
        // Core equals maximum, so no threads are added past the given count, and the core timeout
        // lets idle threads end after ten seconds.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 10L, TimeUnit.SECONDS, workQueue, threadFactory);
        executor.allowCoreThreadTimeOut(true);
    }

    public final void execute(Runnable runnable) {
        // LoadTask equality is by loader and view, so an older, still-queued load for the same
        // ImageView is removed and only the newest one runs.
        if (workQueue.contains(runnable))
            workQueue.remove(runnable);
        executor.execute(runnable);
    }
}
