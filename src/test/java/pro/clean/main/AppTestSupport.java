package pro.clean.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import pro.clean.main.activity.ActivityMain;
import pro.clean.main.mode.LockModeManager;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Shared steps of the tests (not a test): start the app the way the launcher does, open its screens,
 * follow the screen an activity starts, wait for background work, read texts; and test input: storage,
 * files, apps, the pages a device has, the app in front.
 */
public final class AppTestSupport {

    /**
     * Counts foreground calls, so that each call gets a later last-used time than the one before,
     * even within the same millisecond.
     */
    private static long used;

    private AppTestSupport() {
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    public static ActivityMain home() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        // Runs what the start posted to the main thread before the caller looks at the screen.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Starts the app, opens its side menu and taps the row of the given label (a string id); returns the home screen. */
    public static ActivityMain menu(int label) {
        ActivityMain main = home();
        // The menu is opened first, so that its rows are built and shown when they are searched.
        main.findViewById(R.id.main_menu).performClick();
        LinearLayout rows = (LinearLayout) main.findViewById(R.id.menu_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The full row text must equal the label; every matching row is clicked, and no match
            // clicks nothing and does not fail.
            if (main.getString(label).equals(text(rows.getChildAt(i).findViewById(R.id.menu_item_text)))) {
                rows.getChildAt(i).performClick();
            }
        }
        return main;
    }

    /** A finger down and up at the point (in the view's own coordinates). */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the tap is never taken as a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Builds the screen that {@code from} started last, checking that it is of the expected class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return nextController(from, expected).get();
    }

    /** As {@link #next}, keeping the controller that moves the screen through its life cycle. */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> expected) {
        // Each call takes one started screen off the list, so the next call gets the one started
        // before it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Builds the screen from the very intent that was started, so the screen reads the same
        // extras and data.
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Waits for the start-up load of the apps to lock: it reads and closes the app's database on a
     * pool thread, which makes a database call of the test at the same moment fail.
     */
    public static void awaitStartupLoad() {
        // A one-element array, because the lambda can only capture an effectively final variable.
        boolean[] loaded = new boolean[1];
        LockModeManager.getInstance().setCallback(() -> loaded[0] = true);
        waitFor(() -> loaded[0]);
    }

    /** Runs the main looper until the condition holds, while background threads work; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        // 20 s in nanoseconds; nanoTime is unaffected by changes to the wall clock.
        long end = System.nanoTime() + 20000000000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each round runs what background threads posted to the main thread since the last
            // round.
            ShadowLooper.idleMainLooper();
            try {
                // A real sleep, because the background threads run in real time and not on the
                // looper's clock.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last run for what the step that met the condition posted.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper's clock run on, for animations and delayed messages. */
    public static void idleFor(long millis) {
        // Moves the main looper's clock on by millis and runs every message that comes due
        // meanwhile.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Lets the given time pass frame by frame, drawing the screen each frame: the host does not
     * draw, and views that scroll or slide (a drawer) move only while they are drawn.
     */
    public static void drawFrames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a width or
        // height of 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 16 ms steps are about 60 frames a second; 100 ms gives 7 frames.
        for (long time = 0; time < millis; time += 16) {
            idleFor(16);
            root.draw(canvas);
        }
    }

    /** Mounts the primary storage root the app scans, with the given size and free space in MiB. */
    public static File storage(long totalMiB, long availMiB) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        // ShadowStatFs counts 4 KiB blocks, so 256 blocks are 1 MiB; 1024 MiB gives 262144 blocks,
        // and the int cast limits sizes to below 8 TiB.
        ShadowStatFs.registerStats(root, (int) (totalMiB * 256), (int) (availMiB * 256), (int) (availMiB * 256));
        return root;
    }

    /** Writes a file of the given size (zeros) at the path below the storage root, with its folders. */
    public static File file(String path, long size) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // The path lies below the storage root, so a parent always exists.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength grows the file without writing, and the new bytes read as zero; an
            // existing longer file is cut to size.
            out.setLength(size);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** An app as the package manager lists it: its package, label and application flags. */
    public static PackageInfo app(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel gives the label without any string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        return info;
    }

    /** Installs {@link #app}. */
    public static PackageInfo install(String pkg, String label, int flags) {
        PackageInfo info = app(pkg, label, flags);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /** Gives the device an activity (package and class name) that answers the intent, such as a system settings page. */
    public static void resolve(Intent intent, String pkg, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Brings the app of the package to the front, as the usage stats tell it, and lets the app's polls see it. */
    public static void foreground(String pkg) {
        long now = System.currentTimeMillis();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(now - 1000).setLastTimeStamp(now).setLastTimeUsed(now + ++used).build());
        idleFor(600);
    }

    /** The texts shown in a view and its children, joined by spaces. */
    public static String text(View view) {
        // A TextView gives its own text, even an empty one; a view that is neither a TextView nor
        // a group gives "".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = text(((ViewGroup) view).getChildAt(i));
            // A space goes only between non-empty parts, so empty children leave no double spaces.
            text.append(text.length() > 0 && !child.isEmpty() ? " " : "").append(child);
        }
        return text.toString();
    }
}
