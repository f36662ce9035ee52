package pro.clean.main.service;

import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.view.LockPattern;

/** Shared steps of the app-lock tests (not a test). */
public final class LockTestSupport {

    public static final String MAIL = "com.example.mail";

    private LockTestSupport() {
    }

    /** The app with one more app installed before it starts, so that its start-up load lists it. */
    public static class App extends MyApplication {
        @Override
        public void onCreate() {
            // Installed before super.onCreate: any later, and the load started there would miss
            // it.
            shadowOf(getPackageManager()).installPackage(AppTestSupport.app(MAIL, "Mail", 0));
            super.onCreate();
        }
    }

    /** Draws the dots (digits 0-8, row by row) with one finger, as a user does. */
    public static void draw(LockPattern view, String dots) {
        // The grid is a centred square of 3 by 3 cells. For a 300 by 400 view: cell 100, left 0,
        // top 50, and dot 5 is hit at (250, 200).
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3F;
        float left = (view.getWidth() - 3 * cell) / 2;
        float top = (view.getHeight() - 3 * cell) / 2;
        float x = 0;
        float y = 0;
        // One event more than dots: the last is UP at the last dot's point. An empty string sends
        // a lone DOWN at (0, 0) and no UP.
        for (int i = 0; i <= dots.length(); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            if (i < dots.length()) {
                int dot = dots.charAt(i) - '0';
                x = left + cell * (dot % 3 + 0.5F);
                y = top + cell * (dot / 3 + 0.5F);
            }
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }
}
