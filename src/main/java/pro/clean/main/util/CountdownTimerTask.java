/*
 * Counts down 30 seconds in 1-second ticks. Each tick and the finish go to whichever listener its
 * controller holds at that moment, and are dropped while none is set.
 */
package pro.clean.main.util;

import android.os.CountDownTimer;

final class CountdownTimerTask extends CountDownTimer {
    final CountdownController controller;

    public CountdownTimerTask(CountdownController controller) {
        super(30000, 1000);
        this.controller = controller;
    }

    @Override
    public final void onFinish() {
        if (controller.listener != null) {
            controller.listener.onFinish();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (controller.listener != null) {
            controller.listener.onTick(millisUntilFinished);
        }
    }
}
