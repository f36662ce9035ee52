/*
 * Resets the pattern view after an attempt: it clears the drawn pattern, then shows a retry
 * message, or once failures reach the limit disables touch and starts the shared countdown.
 */
package pro.clean.main.activity;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.CountdownController;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class LockCheckRunnable implements Runnable {

    final ActivityLock lock;

    LockCheckRunnable(ActivityLock lock) {
        this.lock = lock;
    }

    @Override
    public final void run() {
        lock.lockPattern.clearPattern();
        // With maxErrors 5, a count of 4 still allows a retry and 5 locks input.
        if (MyApplication.failedAttempts < lock.maxErrors) {
            lock.messageView.setText(R.string.lock_message_03);
        } else {
            lock.lockPattern.setTouchEnabled(false);
            CountdownController.getInstance().start();
        }
    }
}
