/*
 * Opens the home screen with storage(1000, 250) and waits for the dial to settle at 75. It then
 * sends a battery broadcast and taps the dial's corners and centre. 750 used out of 1000 gives 75,
 * the primary value the wait expects.
 */
package pro.clean.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.tap;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.ActivityMain;
import pro.clean.main.activity.CoolingActivity;
import pro.clean.main.activity.DeepCleanActivity;
import pro.clean.main.activity.SpeedActivity;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The home screen's dial: storage and temperature from the battery data, and its three touch areas. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialTest {

    @Test
    public void dialShowsStorageAndBatteryTemperatureAndOpensItsAreas() {
        AppTestSupport.storage(1000, 250);
        ActivityMain main = AppTestSupport.home();
        CircleProgressView dial = (CircleProgressView) main.findViewById(R.id.main_progressView);
        // The wait needs both conditions: no animation ticks left and a primary value of 75.
        AppTestSupport.waitFor(() -> dial.animationTicks <= 0 && dial.primaryProgress == 75);

        main.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 345));
        ShadowLooper.idleMainLooper();
        // Battery temperature comes in tenths of a degree Celsius, so 345 is 34.5, and the dial
        // shows 34.
        assertEquals(34, dial.tertiaryProgress);

        float w = dial.getWidth();
        float h = dial.getHeight();
        // The bottom-left corner opens cooling, the top-right corner opens speed and the centre
        // opens deep clean. Each check takes the next started activity.
        tap(dial, w * 0.05f, h * 0.95f);
        assertEquals(CoolingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(dial, w * 0.95f, h * 0.05f);
        assertEquals(SpeedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(dial, w * 0.5f, h * 0.5f);
        assertEquals(DeepCleanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
