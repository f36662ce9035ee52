package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pro.clean.main.AppTestSupport.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.BooleanSupplier;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.AppPrefs;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Cooler and battery saver as the home screen opens them (boost: SpeedJobTest). The host runs no Android
 * app, so each scan finds nothing and the screen must end on its "optimized" result. Boost, cooler and
 * saver alike: a recent run, and back during a scan.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessJobsTest {

    /**
     * On the host the cooler's scan finds nothing, so its result view appears only once the scan
     * has finished.
     */
    @Test
    public void coolerScanEndsOptimized() {
        ActivityMain main = AppTestSupport.home();
        main.findViewById(R.id.main_item_03).performClick();
        CoolingActivity cooling = AppTestSupport.next(main, CoolingActivity.class);
        // The result view exists only after the scan, so null here means the screen is still
        // scanning.
        AppTestSupport.waitFor(() -> cooling.findViewById(R.id.cooling_complete_text) != null);
        assertEquals(cooling.getString(R.string.optimized), text(cooling.findViewById(R.id.cooling_complete_text)));
    }

    @Test
    public void saverScanEndsOptimized() {
        ActivityMain main = AppTestSupport.home();
        main.findViewById(R.id.main_item_05).performClick();
        PowerActivity power = AppTestSupport.next(main, PowerActivity.class);
        // The saver scans only after its level button is tapped. The cooler starts scanning as it
        // opens.
        power.findViewById(R.id.level_button).performClick();
        AppTestSupport.waitFor(() -> power.findViewById(R.id.complete_message) != null);
        assertEquals(power.getString(R.string.optimized), text(power.findViewById(R.id.complete_message)));
    }

    /** Each job keeps its own time; within two minutes of it the job opens on "optimized". */
    @Test
    public void recentRunOpensOnOptimized() {
        // the scans stay at their start, as their animations do not run
        ShadowChoreographer.setPaused(true);
        // Two minutes is 120000 ms. 60000 and 90000 fall within it, and 121000 is one second past
        // it.
        long now = System.currentTimeMillis();
        AppPrefs prefs = MyApplication.appConfig;
        prefs.setSpeedTime(now - 60000);
        prefs.setCoolingTime(now - 90000);
        prefs.setPowerTime(now - 121000);
        assertOptimized(true, true, false);
        prefs.setSpeedTime(now - 121000);
        // Zero means the cooler has no recorded run, so it scans again.
        prefs.setCoolingTime(0);
        prefs.setPowerTime(now - 60000);
        assertOptimized(false, false, true);
    }

    /**
     * Each screen is built fresh. A null expectation means the result view is absent because the
     * paused frames hold the scan at its start.
     */
    private static void assertOptimized(boolean speed, boolean cooling, boolean power) {
        String optimized = RuntimeEnvironment.getApplication().getString(R.string.optimized);
        Activity boost = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        assertEquals(speed ? optimized : null, textOrNull(boost, R.id.speed_complete_memory));
        Activity cooler = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        assertEquals(cooling ? optimized : null, textOrNull(cooler, R.id.cooling_complete_text));
        Activity saver = Robolectric.buildActivity(PowerActivity.class).setup().get();
        saver.findViewById(R.id.level_button).performClick();
        // The saver's check follows its button click, so the clock is moved before its result view
        // is read.
        AppTestSupport.idleFor(100);
        assertEquals(power ? optimized : null, textOrNull(saver, R.id.complete_message));
    }

    /** Back while a scan runs asks first; confirming stops the scan (boost and cooler then close). */
    @Test
    public void backDuringAScanAsksAndConfirmStopsIt() {
        // the scans are held, and the animations they keep running move only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        // Held scans let back arrive mid-scan. runAll in confirmStop releases them afterwards.
        PausedExecutorService scans = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(scans);
        SpeedActivity speed = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        confirmStop(speed, scans);
        assertTrue(speed.isFinishing());

        CoolingActivity cooling = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        // Back must come once the cooler's scan is queued, so the clock is moved until it is.
        idleUntil(scans::hasQueuedTasks);
        confirmStop(cooling, scans);
        assertTrue(cooling.isFinishing());

        PowerActivity power = Robolectric.buildActivity(PowerActivity.class).setup().get();
        power.findViewById(R.id.level_button).performClick();
        idleUntil(scans::hasQueuedTasks);
        confirmStop(power, scans);
        // Unlike boost and cooler, the saver stays open and shows its result after the stop.
        assertEquals(power.getString(R.string.optimized), text(power.findViewById(R.id.complete_message)));
    }

    /**
     * Checks that back shows the stop prompt and that confirming dismisses it, then lets the held
     * scan finish.
     */
    private static void confirmStop(Activity activity, PausedExecutorService scans) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.cleaning_stop_scan_hint), text(dialog.findViewById(R.id.dialog_rubbish_message)));
        dialog.findViewById(R.id.dialog_rubbish_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Runs the held scan tasks so the stopped scan completes.
        scans.runAll();
        // the scan's result waits behind the next frame
        AppTestSupport.idleFor(100);
    }

    /** Moves the clock on 100 ms at a time until the condition holds, while background work runs. */
    public static void idleUntil(BooleanSupplier condition) {
        // Held work advances only with the clock, so each check first moves it on 100 ms.
        AppTestSupport.waitFor(() -> {
            AppTestSupport.idleFor(100);
            return condition.getAsBoolean();
        });
    }

    /**
     * Answers null while the result view is absent, meaning the scan has not finished.
     */
    private static String textOrNull(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? null : text(view);
    }

    /** Installs a package and describes it as the process scanners do, checked, with the given memory. */
    public static AppInfo installedApp(String packageName, long memory) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The label is the last segment of the package name, for example "com.example.alpha" gives
        // "alpha". Flags are 0, so the app is not a system app.
        PackageInfo info = AppTestSupport.install(packageName, packageName.substring(packageName.lastIndexOf('.') + 1), 0);
        AppInfo app = new AppInfo();
        app.setName(info.applicationInfo.loadLabel(pm).toString());
        app.setIcon(info.applicationInfo.loadIcon(pm));
        app.setPackName(packageName);
        // hasData marks the app as checked, and the memory is kept as its cache size.
        app.setHasData(true);
        app.setCacheSize(memory);
        return app;
    }
}
