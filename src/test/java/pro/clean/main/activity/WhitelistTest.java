/*
 * Checks the process whitelist screen against the table in AppDatabaseManager and the count
 * Settings shows. Three packages are installed, one with FLAG_SYSTEM, and the list waits for
 * exactly two rows. A stored entry for a package that is not installed is counted in Settings,
 * then dropped from the table once the list opens. Checking a row stores it, the count follows
 * after a lifecycle cycle, and reopening lists it first and checked; unchecking empties the table
 * and the count falls to 0.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pro.clean.main.AppTestSupport.text;

import android.content.pm.ApplicationInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import pro.clean.main.AppTestSupport;
import pro.clean.main.model.AppInfo;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The process whitelist, opened from Settings: checks store to the table the running-app scans read. */
@RunWith(RobolectricTestRunner.class)
public class WhitelistTest {

    /**
     * Taps the Settings row and waits for exactly two rows, as the test installs two ordinary
     * apps.
     */
    private static WhitelistActivity open(SettingsActivity settings) {
        settings.findViewById(R.id.settings_process_view).performClick();
        WhitelistActivity list = AppTestSupport.next(settings, WhitelistActivity.class);
        AppTestSupport.waitFor(() -> list.listView.getChildCount() == 2);
        return list;
    }

    private static String pkg(WhitelistActivity list, int row) {
        // Reads the package name a row shows, so rows are compared by package rather than by
        // position.
        return text(list.listView.getChildAt(row).findViewById(R.id.whitelist_item_pkg));
    }

    private static List<String> stored() {
        // The table returns raw objects; each is cast to AppInfo to read its package name.
        List<String> packages = new ArrayList<>();
        for (Object app : AppDatabaseManager.getInstance().getProcessWhitelist()) {
            packages.add(((AppInfo) app).getPackName());
        }
        return packages;
    }

    @Test
    public void checkingAnAppWhitelistsItFirstAndTheCountFollows() {
        AppTestSupport.install("com.example.alpha", "com.example.alpha", 0);
        AppTestSupport.install("com.example.beta", "com.example.beta", 0);
        // The system app is the third package; the two-row wait shows it is not listed.
        AppTestSupport.install("com.example.system", "com.example.system", ApplicationInfo.FLAG_SYSTEM);
        ActivityController<SettingsActivity> controller = SettingsTest.openSettings();
        // Stored for an app since removed (written once the start-up loads have used the database).
        AppInfo gone = new AppInfo();
        gone.setPackName("com.example.gone");
        AppDatabaseManager.getInstance().insertProcessWhitelist(gone);
        // The lifecycle cycle makes Settings read the count again, which now includes the removed
        // app's entry.
        controller.pause().stop().restart().start().resume();
        View count = controller.get().findViewById(R.id.settings_process_number);
        assertEquals("1", text(count));

        WhitelistActivity list = open(controller.get());
        assertEquals(new HashSet<>(Arrays.asList("com.example.alpha", "com.example.beta")),
                new HashSet<>(Arrays.asList(pkg(list, 0), pkg(list, 1))));
        // The entry of an app no longer installed is dropped.
        assertTrue(stored().isEmpty());
        // The second row's package is kept to check that the checked app later moves to the top.
        String second = pkg(list, 1);
        View check = list.listView.getChildAt(1).findViewById(R.id.whitelist_item_check);
        check.performClick();
        assertTrue(check.isSelected());
        assertEquals(Arrays.asList(second), stored());
        // The list is closed and Settings cycled so the count reflects the new entry.
        list.finish();
        controller.pause().stop().restart().start().resume();
        assertEquals("1", text(count));

        list = open(controller.get());
        // The whitelisted app now lists first, and its check is restored from the table.
        assertEquals(second, pkg(list, 0));
        check = list.listView.getChildAt(0).findViewById(R.id.whitelist_item_check);
        assertTrue(check.isSelected());
        check.performClick();
        assertFalse(check.isSelected());
        assertTrue(stored().isEmpty());
        // After unchecking, the table is empty and the refreshed count reads 0.
        controller.pause().stop().restart().start().resume();
        assertEquals("0", text(count));
    }
}
