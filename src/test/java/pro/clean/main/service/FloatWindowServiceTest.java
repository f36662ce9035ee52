/*
 * Runs the floating RAM ball end to end. start flips the settings switch and builds the service
 * from the intent the click fires, and window finds the ball among the views the shadow window
 * manager holds. percent reads the text the ball's ring draws, and free sets the available memory
 * the shadow ActivityManager reports. The test then checks that the ball shows only over the
 * launcher while launcher-only is on, follows memory changes, shows over any app once that setting
 * is off, and goes when the service is destroyed. closeWindows hides both windows on the shared
 * FloatWindowManager after each test.
 */
package pro.clean.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.foreground;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.SettingsActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.activity.floating.FloatSmallView;
import pro.clean.main.activity.floating.FloatWindowManager;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The floating RAM ball that the settings switch starts: where it shows and the figure it shows. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

    private static final String LAUNCHER = "com.example.launcher";

    /** Turns the floating window on in the settings, as a user does, and runs the service it starts. */
    public static ServiceController<FloatWindowService> start() {
        SettingsActivity settings = AppTestSupport.next(AppTestSupport.menu(R.string.menu_settings), SettingsActivity.class);
        // Clearing first makes getNextStartedService return the intent this click fires rather
        // than one queued earlier.
        shadowOf(settings).clearStartedServices();
        settings.findViewById(R.id.settings_window_check).performClick();
        Intent intent = shadowOf(settings).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), intent.getComponent().getClassName());
        // The activity's startService is only recorded, so the service is built from that intent
        // by hand, with create then startCommand.
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class, intent).create().startCommand(0, 1);
        AppTestSupport.idleFor(500);
        return service;
    }

    /** The window of the given type that the app has added to the window manager, or null. */
    public static <T extends View> T window(Class<T> type) {
        Object windowManager = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The shadow of the window manager lists the views the app added. The first view of the
        // requested type is returned.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    @After
    public void closeWindows() {
        FloatWindowManager.getInstance().hideSmallWindow();
        FloatWindowManager.getInstance().hideBigWindow();
    }

    @Test
    public void ballShowsTheRamUsedOnTheLauncherAndLeavesOtherAppsWhenLauncherOnly() {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), LAUNCHER, LAUNCHER + ".Home");
        long total = SystemInfoUtil.getMemoryInfo(app).totalBytes;
        // With a quarter of the total available the ball must read 75% used; free(total / 2) later
        // gives 50%.
        free(total / 4);
        MyApplication.appConfig.setDesktopDisplay(true);
        ServiceController<FloatWindowService> service = start();
        // Mail is in front while launcher-only is on, so no ball is shown.
        foreground("com.example.mail");
        assertNull(window(FloatSmallView.class));

        foreground(LAUNCHER);
        assertEquals("75%", percent(window(FloatSmallView.class)));
        free(total / 2);
        // The new figure is checked only after 500 ms of idle time.
        AppTestSupport.idleFor(500);
        assertEquals("50%", percent(window(FloatSmallView.class)));

        foreground("com.example.mail");
        assertNull(window(FloatSmallView.class));
        // "Launcher only" off: the ball shows over any app.
        MyApplication.appConfig.setDesktopDisplay(false);
        AppTestSupport.idleFor(500);
        assertNotNull(window(FloatSmallView.class));
        // Destroying the service must take the ball off the screen.
        service.destroy();
        AppTestSupport.idleFor(500);
        assertNull(window(FloatSmallView.class));
    }

    private static void free(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** The text the ball's ring draws. */
    private static String percent(FloatSmallView ball) {
        StringBuilder text = new StringBuilder();
        // A Canvas subclass keeps every drawText string, so the ring's text is read without
        // checking pixels. The 64 by 64 bitmap only gives the canvas a target, and strings from
        // several drawText calls are joined in order.
        ball.findViewById(R.id.float_window_progressbar).draw(new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                text.append(s);
            }
        });
        return text.toString();
    }
}
