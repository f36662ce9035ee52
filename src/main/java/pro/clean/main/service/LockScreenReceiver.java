package pro.clean.main.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pro.clean.main.activity.base.MyApplication;

/**
 * Starts the polling when the screen goes on and stops it when it goes off; "action_check_state"
 * re-reads the lock setting. Every other action only restarts a polling chain that has stopped.
 */
final class LockScreenReceiver extends BroadcastReceiver {

    final LockService service;

    LockScreenReceiver(LockService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            service.screenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.screenOn = false;
            // Turning the screen off ends the last unlock, so a locked app asks again afterwards.
            service.setUnlockedPackage(null);
            LockService.resumeCheck(service);
        } else if ("action_check_state".equals(action)) {
            // Read again on each broadcast, so a changed setting takes effect without restarting
            // the service.
            service.lockEnabled = MyApplication.appConfig.isAppLockTimely();
            LockService.resumeCheck(service);
        }
        // Runs after every branch, screen off included, whatever the action was.
        service.startCheckTask();
    }
}
