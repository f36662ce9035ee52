/*
 * Opens Settings through the side menu and checks what each row and switch does. The message row
 * opens MessageActivity, and the process row opens WhitelistActivity with extra "type" 0. The
 * big-file row shows a five-item filter dialog whose confirmed picks are stored in
 * MyApplication.appConfig and survive a cancelled second edit. The switch test reads each switch's
 * selected state, its stored flag and the services started or stopped, recorded by Robolectric's
 * shadows. For the floating window it takes the path with a usage access screen and without one.
 * openSettings is package-visible so other tests of Settings reuse it.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.text;

import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.FeatureFlags;
import pro.clean.main.service.FloatWindowService;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The settings screen: its rows, the big-file filter, and the two floating-window switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Starts the app and taps the side menu's Settings row. */
    static ActivityController<SettingsActivity> openSettings() {
        // Returns the controller rather than the activity so callers can cycle the lifecycle, as
        // when the user comes back to Settings.
        return AppTestSupport.nextController(AppTestSupport.menu(R.string.menu_settings), SettingsActivity.class);
    }

    @Test
    public void rowsOpenTheirScreensAndTheFilterIsStoredForTheBigFileScan() {
        SettingsActivity settings = openSettings().get();
        settings.findViewById(R.id.settings_message_view).performClick();
        AppTestSupport.next(settings, MessageActivity.class);
        settings.findViewById(R.id.settings_process_view).performClick();
        Intent whitelist = shadowOf(settings).getNextStartedActivity();
        assertEquals(WhitelistActivity.class.getName(), whitelist.getComponent().getClassName());
        // A default of -1 makes a missing extra fail instead of matching 0.
        assertEquals(0, whitelist.getIntExtra("type", -1));

        settings.findViewById(R.id.settings_bigfile_view).performClick();
        // The dialog is built through the main looper, so it must run before the dialog and its
        // list can be read.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.dialog_scanfile_listView);
        String[] descriptions = settings.getResources().getStringArray(R.array.file_filter_content);
        // All five rows are laid out as children, so each can be read and clicked through
        // getChildAt.
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(descriptions[i], text(list.getChildAt(i).findViewById(R.id.dialog_filescan_item_desc)));
        }
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Rows 0 and 4 are toggled; after the confirm, video and apk are the flags set and the
        // other three are clear.
        list.performItemClick(list.getChildAt(4), 4, 4);
        ShadowLooper.idleMainLooper();
        assertTrue(list.getChildAt(4).findViewById(R.id.dialog_filescan_item_check).isSelected());
        dialog.findViewById(R.id.dialog_scanfile_confirm).performClick();
        // What FileScanner.scanLargeFiles reads: video and install packages are left out.
        FeatureFlags stored = MyApplication.appConfig.getBigFileFilterType();
        assertTrue(stored.video && stored.apk);
        assertFalse(stored.audio || stored.image || stored.document);

        settings.findViewById(R.id.settings_bigfile_view).performClick();
        ShadowLooper.idleMainLooper();
        dialog = ShadowDialog.getLatestDialog();
        list = (ListView) dialog.findViewById(R.id.dialog_scanfile_listView);
        // Reopened, the dialog shows row 0 from the stored filter.
        assertTrue(list.getChildAt(0).findViewById(R.id.dialog_filescan_item_check).isSelected());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Row 0 is toggled and the dialog cancelled, so the stored video flag stays set.
        dialog.findViewById(R.id.dialog_scanfile_cancel).performClick();
        assertTrue(MyApplication.appConfig.getBigFileFilterType().video);
    }

    @Test
    public void switchesStoreTheirValuesAndStartOrStopTheFloatingWindow() {
        ActivityController<SettingsActivity> controller = openSettings();
        SettingsActivity settings = controller.get();
        View window = settings.findViewById(R.id.settings_window_check);
        View desktop = settings.findViewById(R.id.settings_desktop_check);
        // The desktop switch flips both its selected state and the stored flag on every click.
        desktop.performClick();
        assertTrue(desktop.isSelected() && MyApplication.appConfig.isDesktopDisplay());
        desktop.performClick();
        assertFalse(desktop.isSelected() || MyApplication.appConfig.isDesktopDisplay());

        // No usage access screen on this device: the window goes on at once.
        shadowOf(settings).clearStartedServices();
        window.performClick();
        assertTrue(window.isSelected() && MyApplication.appConfig.isLevitateWindow());
        assertEquals(FloatWindowService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
        // Drains the services stopped while turning the window on, so the assertion below sees
        // only the stop that turning it off causes.
        while (shadowOf(settings).getNextStoppedService() != null) {
            // services the start stopped
        }
        window.performClick();
        assertFalse(window.isSelected() || MyApplication.appConfig.isLevitateWindow());
        assertEquals(FloatWindowService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());

        // With a usage access screen and no access, the prompt sends the user there first.
        AppTestSupport.resolve(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), "com.android.settings", "com.android.settings.UsageAccess");
        window.performClick();
        assertFalse(MyApplication.appConfig.isLevitateWindow());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_applock_permission).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(settings).getNextStartedActivityForResult().intent.getAction());
        // A usage stats entry is added before the lifecycle cycle that acts as the return from the
        // access screen; on that return the switch comes on and is stored.
        shadowOf(settings.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.android.settings")
                        .setFirstTimeStamp(1000).setLastTimeStamp(2000).build());
        controller.pause().stop().restart().start().resume();
        assertTrue(window.isSelected() && MyApplication.appConfig.isLevitateWindow());
        // Turned off after that, it stays off when the user comes back (home.md §6.13).
        window.performClick();
        // A second return must not turn the window on again after the user switched it off.
        controller.pause().stop().restart().start().resume();
        assertFalse(window.isSelected() || MyApplication.appConfig.isLevitateWindow());
    }
}
