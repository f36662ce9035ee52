package com.lb.library;

/**
 * A stop request: one thread calls cancel, worker loops poll isCancelled.
 */
public final class CancelSignal {

    /**
     * Volatile, so a worker thread sees a cancel made on another thread without any locking.
     */
    private volatile boolean cancelled;

    public final void cancel() {
        cancelled = true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Clears the flag so the same signal can serve the next run.
     */
    public final void reset() {
        cancelled = false;
    }
}
