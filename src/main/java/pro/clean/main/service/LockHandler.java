package pro.clean.main.service;

import android.os.Handler;
import android.os.Message;

/**
 * Message 11 checks the top app once and posts the next check, 500 ms later.
 */
final class LockHandler extends Handler {

    final LockService service;

    LockHandler(LockService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 11) {
            // Checks once, then lets startCheckTask post the next message, which keeps the chain
            // going.
            LockService.checkTopPackageName(service);
            service.startCheckTask();
        }
    }
}
