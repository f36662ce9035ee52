package com.lb.library.image.queue;

/**
 * Order in which waiting image loads run: FIFO oldest first, LIFO newest first.
 */
public enum QueueType {
    FIFO, LIFO
}
