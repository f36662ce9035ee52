/*
 * Builds the battery saver screen and sets up a drain of screen brightness alone: no mobile
 * network, brightness at full and half charge. It checks the displayed estimate, then puts three
 * fake apps into items, shows stage 2 and unchecks one. With brightness down to zero it runs the
 * saver. It then checks the new estimate, the gained-time text, the last stopped package and the
 * stored power time.
 */
package pro.clean.main.activity.power.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.text;
import static pro.clean.main.activity.ProcessJobsTest.installedApp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.PowerActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.TimeFormatter;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** Battery saver: the estimate from the battery level, then stopping the checked apps and the time gained. */
@RunWith(RobolectricTestRunner.class)
public class PowerJobTest {

    @Test
    public void saverEstimatesTheTimeLeftAndReportsTheTimeGained() {
        PowerActivity power = Robolectric.buildActivity(PowerActivity.class).setup().get();
        // no network, no Bluetooth, no other app running: only the screen brightness adds to the drain
        shadowOf((ConnectivityManager) power.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Settings.System.putInt(power.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        // Idling the main looper delivers the broadcast, so the level reads 50.
        power.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50));
        ShadowLooper.idleMainLooper();
        // 24 h at full charge; half charged at full brightness (twice the drain): 6 h
        assertEquals(50, power.getLevel());
        // The value is in minutes: 1440 at full charge, halved to 720 at 50 %, halved again at
        // full brightness to 360.
        assertEquals(360f, power.getDisplayedValue(), 0.01f);

        for (int i = 0; i < 3; i++) {
            // The apps go in before showStage(2), so the list message counts three.
            power.items.add(installedApp("com.example.app" + i, 0));
        }
        power.showStage(2);
        AppTestSupport.idleFor(100);
        assertEquals(power.getString(R.string.saving_list_message, 3), text(power.findViewById(R.id.list_message)));
        ((GridView) power.findViewById(R.id.list_gridView)).getChildAt(2).findViewById(R.id.speed_item_lock).performClick();
        // Brightness drops to zero before the button, so the estimate after saving has no
        // brightness drain.
        Settings.System.putInt(power.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        power.findViewById(R.id.list_button).performClick();
        AppTestSupport.waitFor(() -> power.findViewById(R.id.complete_time) != null);

        // the estimate now lands on 12 h: 6 h gained
        assertEquals(720f, power.getDisplayedValue(), 0.01f);
        assertEquals(power.getString(R.string.saving_complete_extend_time, TimeFormatter.formatDuration(power, 360f)),
                text(power.findViewById(R.id.complete_time)));
        ActivityManager am = (ActivityManager) power.getSystemService(Context.ACTIVITY_SERVICE);
        // app1 is the last package stopped, and the unchecked app2 is skipped.
        assertEquals("com.example.app1", shadowOf(am).getBackgroundPackage());
        assertTrue(System.currentTimeMillis() - MyApplication.appConfig.getPowerTime() < 60000);
    }
}
