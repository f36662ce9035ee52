/*
 * Two Robolectric tests of the cooler. The first puts three fake installed apps into the
 * activity's items and shows the list page. It feeds battery broadcasts, checking the shown
 * temperature and level, then unchecks one app and runs the clean. It then checks the completion
 * texts, the flake view, the last stopped package and the stored cooling time. The second builds a
 * FlakeView and checks through reflection that flakes of different sizes never share a bitmap.
 */
package pro.clean.main.activity.cooling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.text;
import static pro.clean.main.activity.ProcessJobsTest.idleUntil;
import static pro.clean.main.activity.ProcessJobsTest.installedApp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.CoolingActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.view.flake.FlakeView;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** Cooler on running apps: the list shows the battery temperature and its level, the button stops the checked apps. */
@RunWith(RobolectricTestRunner.class)
public class CoolingJobTest {

    @Test
    public void coolerShowsTheTemperatureLevelAndStopsTheCheckedApps() {
        // the scan screen's animations stay still, so its scan does not start: the list gets the test's apps
        ShadowChoreographer.setPaused(true);
        // setup runs create, start and resume, and the idle lets posted startup work finish.
        CoolingActivity cooling = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        AppTestSupport.idleFor(100);
        // The apps, each with zero memory, go in before showFragment(1), so the list page is built
        // from them.
        for (int i = 0; i < 3; i++) {
            cooling.items.add(installedApp("com.example.app" + i, 0));
        }
        cooling.showFragment(1);
        AppTestSupport.idleFor(100);
        // the host has no CPU sensor: the battery temperature (tenths of a degree) is shown
        int[] tenths = {365, 355, 150, 149};
        int[] levels = {R.string.cooling_high, R.string.cooling_normal, R.string.cooling_normal, R.string.cooling_lower};
        for (int i = 0; i < tenths.length; i++) {
            cooling.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths[i]));
            AppTestSupport.idleFor(100);
            assertEquals(tenths[i] / 10 + " ℃ " + cooling.getString(levels[i]), text(cooling.findViewById(R.id.cooling_list_assemble)));
        }

        ((GridView) cooling.findViewById(R.id.cooling_list_gridView)).getChildAt(2).findViewById(R.id.speed_item_lock).performClick();
        // The lock on the third row unchecks com.example.app2, so only app0 and app1 are stopped.
        cooling.findViewById(R.id.cooling_list_button).performClick();
        AppTestSupport.idleFor(100);
        // Right after the click the page reads cooling_were, and it changes to cooling_success
        // only once the clean has run.
        assertEquals(cooling.getString(R.string.cooling_were), text(cooling.findViewById(R.id.cooling_complete_text)));
        idleUntil(() -> text(cooling.findViewById(R.id.cooling_complete_text)).equals(cooling.getString(R.string.cooling_success)));
        assertEquals(1, ((ViewGroup) cooling.findViewById(R.id.cooling_complete_flake)).getChildCount());
        ActivityManager am = (ActivityManager) cooling.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow reports the last package passed for stopping, so app1 is the last one stopped
        // and the unchecked app2 is skipped.
        assertEquals("com.example.app1", shadowOf(am).getBackgroundPackage());
        // The clean stores its time, checked here to be within the last minute.
        assertTrue(System.currentTimeMillis() - MyApplication.appConfig.getCoolingTime() < 60000);
    }

    @Test
    public void flakesOfEachSizeKeepTheirOwnImage() {
        FlakeView view = new FlakeView(RuntimeEnvironment.getApplication());
        // Adds 60 flakes, whose size cycles large, medium, small by index.
        view.addFlakes(60);
        List<?> flakes = ReflectionHelpers.getField(view, "flakes");
        // Keyed by identity, so two flakes count as sharing an image only when they hold the same
        // bitmap object. Flakes 0 and 3 may share one, but flakes 0 and 1 may not.
        Map<Object, Integer> sources = new IdentityHashMap<>();
        for (int i = 0; i < flakes.size(); i++) {
            // large, medium and small in turn
            Integer source = sources.putIfAbsent(ReflectionHelpers.getField(flakes.get(i), "bitmap"), i % 3);
            assertTrue(source == null || source == i % 3);
        }
    }
}
