package com.lb.library.image.queue;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Unbounded work queue that runs the newest task first: offer puts it at the head, and the pool
 * takes from the head.
 */
public final class LifoBlockingQueue extends LinkedBlockingDeque<Runnable> {

    @Override
    public boolean offer(Runnable runnable) {
        // Only offer is redirected; take and poll on a deque already read from the head.
        return offerFirst(runnable);
    }
}
