/*
 * Checks, through message 9 posted to FloatWindowHandler, whether the foreground app is a
 * home-screen app, then shows, refreshes or hides the floating windows through FloatWindowManager.
 * The desktop-display setting decides whether the small window stays only on the home screen or
 * appears everywhere.
 */
package pro.clean.main.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.activity.floating.FloatWindowManager;
import pro.clean.main.util.AppDetector;

@SuppressLint("HandlerLeak")
public class FloatWindowService extends Service {

    private Handler handler = new FloatWindowHandler(this);

    /**
     * Both fields are set in onCreate and read by checkHomeScreen, which must not run before then.
     */
    PackageManager packageManager;

    AppDetector appDetector;

    /** Shows, updates or hides the floating window depending on whether a launcher is in front. */
    static void checkHomeScreen(FloatWindowService service) {
        String topPackageName = service.appDetector.getForegroundPackage();
        // Launchers are found on each call by querying activities that handle MAIN with
        // CATEGORY_HOME, so a newly chosen launcher is picked up. A null foreground package
        // matches none of them and counts as not home.
        List<String> homePackages = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfos = service.packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos != null) {
            for (ResolveInfo info : resolveInfos) {
                homePackages.add(info.activityInfo.packageName);
            }
        }
        boolean isHome = homePackages.contains(topPackageName);
        boolean isShowing = FloatWindowManager.getInstance().hasSmallOrBigWindow();
        // Cases: at home and hidden, the window is shown; at home and shown, progress is
        // refreshed. Away and shown, both windows are hidden when desktop display is on, otherwise
        // progress is refreshed. Away and hidden, the window is shown only when desktop display is
        // off; with it on, nothing happens.
        if (isHome && !isShowing) {
            FloatWindowManager.getInstance().showSmallWindow();
        } else if (isHome && isShowing) {
            FloatWindowManager.getInstance().updateSmallProgress();
        } else if (!isHome && isShowing) {
            if (MyApplication.appConfig.isDesktopDisplay()) {
                FloatWindowManager.getInstance().hideSmallWindow();
                FloatWindowManager.getInstance().hideBigWindow();
            } else {
                FloatWindowManager.getInstance().updateSmallProgress();
            }
        } else if (!isHome && !isShowing && !MyApplication.appConfig.isDesktopDisplay()) {
            FloatWindowManager.getInstance().showSmallWindow();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Not a foreground service: the same system call as startForeground(0, null) on SDK 22.
        stopForeground(true);
        appDetector = AppDetector.create(getApplicationContext());
        packageManager = getPackageManager();
        if (!handler.hasMessages(9)) {
            handler.sendEmptyMessageDelayed(9, 500L);
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending check so the windows are not shown again after being hidden below.
        handler.removeMessages(9);
        stopForeground(true);
        FloatWindowManager.getInstance().hideSmallWindow();
        FloatWindowManager.getInstance().hideBigWindow();
        super.onDestroy();
    }
}
