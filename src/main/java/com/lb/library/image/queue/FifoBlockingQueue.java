package com.lb.library.image.queue;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Unbounded work queue that runs the oldest task first.
 */
public final class FifoBlockingQueue extends LinkedBlockingQueue<Runnable> {
}
