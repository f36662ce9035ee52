/*
 * Watches the foreground app while the screen is on and opens ActivityLock over apps that
 * LockModeManager reports as locked. Message 11 on LockHandler drives the checks, and
 * LockScreenReceiver gets the screen, time-tick, connectivity and "action_check_state" broadcasts.
 * unlockedPackage and allowCheck record an app just unlocked so it is not locked again at once;
 * resumeCheck turns checking back on.
 */
package pro.clean.main.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.lb.library.LogUtil;

import pro.clean.main.activity.ActivityLock;
import pro.clean.main.activity.base.ActivityBaseDeblock;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.mode.LockModeManager;
import pro.clean.main.util.AppDetector;
import pro.clean.main.util.SingleValueGuard;

public class LockService extends Service {

    private LockScreenReceiver screenReceiver;

    private Handler checkHandler = new LockHandler(this);

    private Binder binder = new LockBinder(this);

    boolean lockEnabled;

    boolean screenOn;

    /**
     * The "none_package_name" sentinel means no app is unlocked; setUnlockedPackage maps null to
     * it.
     */
    String unlockedPackage = "none_package_name";

    AppDetector appDetector;

    SingleValueGuard packageChecker = new SingleValueGuard();

    boolean allowCheck = true;

    private void stopCheckTask() {
        LogUtil.info("LockService", "stopCheckTopPackageNameTask");
        checkHandler.removeMessages(11);
    }

    /** Shows the lock screen when a locked app comes to the front. */
    static void checkTopPackageName(LockService service) {
        if (service.allowCheck) {
            String topPackageName = service.appDetector.getForegroundPackage();
            LogUtil.info("LockService", "checkTopPackageName：" + topPackageName);
            // A null result, this app and the unlocked app are skipped. Any other app clears the
            // unlock first, so returning later to a previously unlocked app checks it again.
            if (topPackageName != null && !topPackageName.equals(service.getPackageName())
                    && !topPackageName.equals(service.unlockedPackage)) {
                service.setUnlockedPackage(null);
                if (LockModeManager.getInstance().isLocked(topPackageName)) {
                    // A true result from packageChecker marks the app unlocked instead of showing
                    // the lock screen.
                    if (!service.packageChecker.matchOrSetValue(topPackageName)) {
                        service.launchLockScreen(topPackageName);
                    } else {
                        service.setUnlockedPackage(topPackageName);
                    }
                }
            }
        }
    }

    final void startCheckTask() {
        // With the screen off, pending checks are dropped. Otherwise the 500 ms message is queued
        // only when none is pending, so repeated calls do not stack.
        if (screenOn) {
            LogUtil.info("LockService", "startCheckTopPackageNameTask");
            if (!checkHandler.hasMessages(11)) {
                checkHandler.sendEmptyMessageDelayed(11, 500L);
            }
        } else {
            stopCheckTask();
        }
    }

    final void launchLockScreen(String packageName) {
        // Nothing is launched while ActivityBaseDeblock.isForeground is set.
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service, and a failed start
        // is only printed, so the service keeps running.
        if (!ActivityBaseDeblock.isForeground) {
            Intent intent = new Intent(LockService.this, ActivityLock.class);
            intent.putExtra("key_start_packagename", packageName);
            intent.putExtra("key_fromhere_type", 0);
            intent.putExtra("key_operation_type", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (Exception exce) {
                exce.printStackTrace();
            }
        }
    }

    static boolean resumeCheck(LockService service) {
        service.allowCheck = true;
        return true;
    }

    public final void setUnlockedPackage(String packageName) {
        if (null != packageName) {
            unlockedPackage = packageName;
        } else {
            unlockedPackage = "none_package_name";
        }
        // Example: with lockEnabled false, unlocking app X stores "X" and turns allowCheck off, so
        // checks stop until resumeCheck. With lockEnabled true, X stays unlocked only until
        // another app comes to the front.
        if (!lockEnabled && !"none_package_name".equals(unlockedPackage)) {
            allowCheck = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read again by LockScreenReceiver on "action_check_state", sent when the setting changes.
        lockEnabled = MyApplication.appConfig.isAppLockTimely();
        appDetector = AppDetector.create(getApplicationContext());
        screenReceiver = new LockScreenReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("action_check_state");
        registerReceiver(screenReceiver, intentFilter);
        // Read at creation so checks do not start while the screen is already off.
        screenOn = ((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn();
        startCheckTask();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        stopCheckTask();
        stopForeground(true);
        super.onDestroy();
    }
}
