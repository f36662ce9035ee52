package pro.clean.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import pro.clean.main.activity.ActivityMain;

/**
 * Shared steps of the tests (not a test): start the app the way the launcher does, follow the
 * screen an activity starts, and wait for background work.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    public static ActivityMain home() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Builds the screen that {@code from} started last, checking that it is of the expected class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main looper until the condition holds, while background threads work; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 20000000000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper's clock run on, for animations and delayed messages. */
    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Lets the given time pass frame by frame, drawing the screen each frame: the host does not
     * draw, and views that scroll or slide (a drawer) move only while they are drawn.
     */
    public static void drawFrames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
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
        ShadowStatFs.registerStats(root, (int) (totalMiB * 256), (int) (availMiB * 256), (int) (availMiB * 256));
        return root;
    }
}
