/*
 * Opens boost from the first home tile, waits for the scan to finish and checks the empty state.
 * It then replays a scan by hand on the list fragment: onPreExecute, one handler message per app
 * with arg1 at 33, 66 and 99, and onPostExecute with the full list. Last it checks the summed
 * memory, unchecking one app, stopping the rest, the stored boost time and that back closes the
 * screen.
 */
package pro.clean.main.activity.fragment.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.text;
import static pro.clean.main.activity.ProcessJobsTest.installedApp;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.ActivityMain;
import pro.clean.main.activity.SpeedActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Boost from the home tile: the scan (the host runs no Android app) ends on the empty list; on running apps
 * the list sums their memory, the lock unchecks one, the button stops the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedJobTest {

    @Test
    public void boostStopsTheCheckedAppsAndReportsTheirMemory() {
        ActivityMain main = AppTestSupport.home();
        main.findViewById(R.id.main_item_01).performClick();
        SpeedActivity speed = AppTestSupport.next(main, SpeedActivity.class);
        // The shared speedScanning flag is cleared once the scan ends.
        AppTestSupport.waitFor(() -> !MyApplication.speedScanning);
        assertEquals(speed.getString(R.string.speed_running_apps), text(speed.findViewById(R.id.speed_list_message)));
        assertTrue(text(speed.findViewById(R.id.speed_list_memory)).contains("/"));
        assertTrue(speed.findViewById(R.id.speed_list_empty).isShown());
        assertFalse(speed.findViewById(R.id.speed_list_button).isShown());

        SpeedListFragment list = (SpeedListFragment) speed.getSupportFragmentManager().findFragmentByTag("FragmentSpeedList");
        List<AppInfo> apps = new ArrayList<>();
        SpeedLoadTask scan = new SpeedLoadTask(list);
        scan.onPreExecute();
        for (int i = 0; i < 3; i++) {
            // as the scanner reports each running app it finds: 1, 2 and 4 MiB
            apps.add(installedApp("com.example.app" + i, (1 << 20) << i));
            list.handler.obtainMessage(0, 33 * (i + 1), 0, apps.get(i)).sendToTarget();
        }
        scan.onPostExecute(apps);
        AppTestSupport.idleFor(100);
        // With all three checked the total is 1 + 2 + 4 = 7.0 MB; unchecking the 4 MiB app leaves
        // 3.0 MB.
        assertTrue(text(list.assembleView).startsWith("7.0 MB"));
        assertEquals(3, list.gridView.getChildCount());

        list.gridView.getChildAt(2).findViewById(R.id.speed_item_lock).performClick();
        assertTrue(text(list.assembleView).startsWith("3.0 MB"));
        speed.findViewById(R.id.speed_list_button).performClick();
        AppTestSupport.waitFor(() -> speed.findViewById(R.id.speed_complete_memory) != null);
        // The freed amount is the checked total, and app1 is the last package stopped, since the
        // unchecked app2 is skipped.
        assertEquals(speed.getString(R.string.speed_free_memory, "3.0 MB"), text(speed.findViewById(R.id.speed_complete_memory)));
        ActivityManager am = (ActivityManager) speed.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.app1", shadowOf(am).getBackgroundPackage());
        assertTrue(System.currentTimeMillis() - MyApplication.appConfig.getSpeedTime() < 60000);
        // Back from the completion page finishes the activity.
        speed.onBackPressed();
        assertTrue(speed.isFinishing());
    }
}
