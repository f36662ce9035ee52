/*
 * Creates the worker threads for one image pool, naming each with a running number: the first is
 * "ExecutorManager:1", the next "ExecutorManager:2", and so on.
 */
package com.lb.library.image;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class ExecutorThreadFactory implements ThreadFactory {

    final ImageExecutor executor;
    private final AtomicInteger threadCounter;

    ExecutorThreadFactory(ImageExecutor imageExecutor) {
        executor = imageExecutor;
        threadCounter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "ExecutorManager:" + threadCounter.getAndIncrement());
    }
}
