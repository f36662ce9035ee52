package pro.clean.main.service;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the home screen check of {@link FloatWindowService} on the main thread every half second.
 */
final class FloatWindowHandler extends Handler {

    final FloatWindowService service;

    FloatWindowHandler(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 9) {
            FloatWindowService.checkHomeScreen(service);
            // Each message posts the next one, so one message 9 starts an endless chain, and a
            // second message would start a second chain.
            sendEmptyMessageDelayed(9, 500L);
        }
    }
}
