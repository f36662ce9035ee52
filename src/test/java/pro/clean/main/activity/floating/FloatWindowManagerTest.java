/*
 * Tests the floating ball's windows, run through FloatWindowService and FloatWindowManager.
 * Touches are built at screen points and shifted into the ball's window. The tests then check
 * which windows the manager shows, where the ball sits, which activity starts and what is stored
 * as the float point. window() returns the shown view of a class, or null when none is shown.
 * After each test every window kind is hidden, so the next test starts from none.
 */
package pro.clean.main.activity.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.service.FloatWindowServiceTest.window;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.library.ScreenUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.CoolingActivity;
import pro.clean.main.activity.RubbishActivity;
import pro.clean.main.activity.SaftwareActivity;
import pro.clean.main.activity.SettingsActivity;
import pro.clean.main.activity.SpeedActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.service.FloatWindowService;
import pro.clean.main.service.FloatWindowServiceTest;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The ball's touches: a tap opens the panel, a drag launches the rocket clean or moves the ball. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    /**
     * The default ball sits at x = width and y = height / 2 when no point is stored.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final int width = ScreenUtil.getScreenWidth(app);
    private final int height = ScreenUtil.getScreenHeight(app);

    @After
    public void closeWindows() {
        FloatWindowManager manager = FloatWindowManager.getInstance();
        manager.hideSmallWindow();
        manager.hideBigWindow();
        manager.hideLauncherWindow();
        manager.hideCloudWindow();
        manager.hideTopWindow();
    }

    @Test
    public void tapOpensThePanelWhoseTilesStartTheirScreensAndBackOrOutsideClosesIt() {
        FloatWindowServiceTest.start();
        FloatSmallView ball = window(FloatSmallView.class);
        assertEquals(width, ball.getWindowParams().x);
        assertEquals(height / 2, ball.getWindowParams().y);
        int[] tiles = {R.id.float_big_item_01, R.id.float_big_item_02, R.id.float_big_item_03, R.id.float_big_item_04, R.id.float_big_setting};
        Class<?>[] screens = {RubbishActivity.class, SpeedActivity.class, SaftwareActivity.class, CoolingActivity.class, SettingsActivity.class};
        // Runs seven rounds. Rounds 0 to 3 click the inner view of the first four tiles and round
        // 4 clicks the settings tile itself; each of these starts its screen with
        // FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity context needs. Round 5 presses
        // back and round 6 clicks the background, and these start nothing.
        for (int i = 0; i < tiles.length + 2; i++) {
            // A tap 10 px inside the ball hides it and shows the panel in its place.
            tap(window(FloatSmallView.class));
            assertNull(window(FloatSmallView.class));
            FloatBigView panel = window(FloatBigView.class);
            if (i < 4) {
                panel.findViewById(tiles[i]).findViewById(R.id.float_big_item_view).performClick();
            } else if (i == 4) {
                panel.findViewById(tiles[i]).performClick();
            } else if (i == 5) {
                panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                panel.findViewById(R.id.float_big_background).performClick();
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (i < tiles.length) {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
                assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            } else {
                assertNull(started);
            }
            assertNull(window(FloatBigView.class));
            // The service brings the ball back where it was tapped.
            AppTestSupport.idleFor(500);
            assertEquals(width + "," + height / 2, MyApplication.appConfig.getFloatPoint());
            assertEquals(width, window(FloatSmallView.class).getWindowParams().x);
        }
    }

    @Test
    public void releaseOverThePadFliesTheRocketCleansAndShowsTheResult() {
        FloatWindowServiceTest.start();
        // Animations move only frame by frame as the clock runs, so the flight can be seen.
        ShadowChoreographer.setPaused(true);
        for (int flight = 0; flight < 2; flight++) {
            FloatSmallView ball = window(FloatSmallView.class);
            // Grabs the ball 10 px inside and drags it to the bottom centre, over the launch pad:
            // the rocket shows and the pad switches to its fire image.
            touch(ball, MotionEvent.ACTION_DOWN, width + 10, height / 2 + 10);
            touch(ball, MotionEvent.ACTION_MOVE, width / 2, height - 20);
            touch(ball, MotionEvent.ACTION_MOVE, width / 2, height - 20);
            assertEquals(View.VISIBLE, ball.rocket.getVisibility());
            ImageView pad = (ImageView) window(FloatLauncherView.class).findViewById(R.id.float_launcher_image);
            assertEquals(R.drawable.launcher_bg_fire, shadowOf(pad.getDrawable()).getCreatedFromResId());
            // Releasing over the pad hides it and shows the cloud while the ball flies up.
            touch(ball, MotionEvent.ACTION_UP, width / 2, height - 20);
            assertNull(window(FloatLauncherView.class));

            assertNotNull(window(FloatCloudView.class));
            // At 600 ms the ball is mid-flight, between y = -20 and the bottom; at 1300 ms the
            // cloud is gone and the ball rests at y = -20 until the result window appears.
            frames(600);
            int y = ball.getWindowParams().y;
            assertTrue(y > -20 && y < height - ball.getWindowParams().height);
            frames(700);
            assertNull(window(FloatCloudView.class));
            assertEquals(-20, ball.getWindowParams().y);
            AppTestSupport.waitFor(() -> window(FloatTopView.class) != null);
            FloatTopView top = window(FloatTopView.class);
            TextView message = (TextView) top.findViewById(R.id.float_top_message);
            TextView size = (TextView) top.findViewById(R.id.float_top_size);
            // The first flight reports the clean with its count and size, and the second, run
            // right after it, reports optimized with the size hidden.
            if (flight == 0) {
                // No app runs on this host, so the clean closes none.
                assertEquals(app.getString(R.string.float_window_top_clean, 0), message.getText().toString());
                assertEquals(View.VISIBLE, size.getVisibility());
            } else {
                // Within two minutes of the last clean.
                assertEquals(app.getString(R.string.optimized), message.getText().toString());
                assertEquals(View.GONE, size.getVisibility());
            }
            // After 4.5 s more the result window closes and the ball returns to the default point.
            frames(4500);
            assertNull(window(FloatTopView.class));
            assertEquals(width, window(FloatSmallView.class).getWindowParams().x);
            assertEquals(height / 2, window(FloatSmallView.class).getWindowParams().y);
        }
    }

    @Test
    public void theResultWindowTakesNoFocusNorTouchesOutsideIt() {
        FloatWindowServiceTest.start();
        FloatWindowManager.getInstance().showTopWindow(-1, -1);
        // Both flags must be set, so the result window never takes focus and lets touches outside
        // it pass through.
        int free = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        assertEquals(free, window(FloatTopView.class).getWindowParams().flags & free);
    }

    @Test
    public void releaseElsewhereSnapsToTheNearestEdgeWhereTheBallComesBack() {
        // The stored point "40,100" puts the ball there on start.
        MyApplication.appConfig.setFloatPoint("40,100");
        ServiceController<FloatWindowService> service = FloatWindowServiceTest.start();
        FloatSmallView ball = window(FloatSmallView.class);
        assertEquals(40, ball.getWindowParams().x);
        assertEquals(100, ball.getWindowParams().y);
        // Each drag grabs the ball 10 px inside, so after the move its left edge sits at to[i].
        // Round 0 leaves it at width / 2 - 1 and it snaps left to 0; round 1 leaves it at width /
        // 2 and it snaps right, to width minus the ball's width. The y of the ball is 150, then
        // 200.
        int right = width - ball.getWindowParams().width;
        int[] from = {50, 10};
        int[] to = {width / 2 - 1, width / 2};
        int[] edge = {0, right};
        for (int i = 0; i < 2; i++) {
            touch(ball, MotionEvent.ACTION_DOWN, from[i], 110 + 50 * i);
            touch(ball, MotionEvent.ACTION_MOVE, to[i] + 10, 160 + 50 * i);
            // A drag shows the rocket and pad even when the release lands elsewhere; that release
            // hides both and keeps the ball.
            assertEquals(View.VISIBLE, ball.rocket.getVisibility());
            assertNotNull(window(FloatLauncherView.class));
            touch(ball, MotionEvent.ACTION_UP, to[i] + 10, 160 + 50 * i);
            assertNull(window(FloatLauncherView.class));
            assertEquals(View.GONE, ball.rocket.getVisibility());
            assertEquals(edge[i], ball.getWindowParams().x);
            assertEquals(150 + 50 * i, ball.getWindowParams().y);
            assertEquals(edge[i] + "," + (150 + 50 * i), MyApplication.appConfig.getFloatPoint());
        }
        // A new service reads the stored point, so the ball comes back at the right edge, at y =
        // 200.
        service.destroy();
        Robolectric.buildService(FloatWindowService.class).create();
        AppTestSupport.idleFor(500);
        assertEquals(right, window(FloatSmallView.class).getWindowParams().x);
        assertEquals(200, window(FloatSmallView.class).getWindowParams().y);
    }

    /**
     * Idles in 16 ms steps, about one frame each, so the paused choreographer runs every frame.
     * 600 ms takes 38 steps, 608 ms in all.
     */
    private static void frames(long millis) {
        for (long time = 0; time < millis; time += 16) {
            AppTestSupport.idleFor(16);
        }
    }

    /**
     * Down and up at one point 10 px inside the ball's window origin count as a tap.
     */
    private void tap(FloatSmallView ball) {
        int x = ball.getWindowParams().x + 10;
        int y = ball.getWindowParams().y + 10;
        touch(ball, MotionEvent.ACTION_DOWN, x, y);
        touch(ball, MotionEvent.ACTION_UP, x, y);
    }

    /** A finger at the given point of the screen below the status bar. */
    private void touch(FloatSmallView ball, int action, float x, float y) {
        // The status bar height is added to y and then removed again with the window origin, so
        // the view gets coordinates local to its window. A ball at (40, 100) touched at (50, 110)
        // gets the local point (10, 10).
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y + ScreenUtil.getStatusBarHeight(app), 0);
        event.offsetLocation(-ball.getWindowParams().x, -ball.getWindowParams().y - ScreenUtil.getStatusBarHeight(app));
        ball.dispatchTouchEvent(event);
    }
}
