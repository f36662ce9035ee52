/*
 * Robolectric tests of the notification cleaner's list screen and its settings screen, both
 * reached from the side menu. The file also exposes static helpers that install apps, grant
 * notification access and open these screens. Apps go into the package manager through
 * AppTestSupport, and saved notifications go through ListenerRegistry. The database is read back
 * through AppDatabaseManager. open returns a screen's controller only after the newest dialog has
 * stopped showing, so each test starts with the screen's list loaded.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.mode.ListenerRegistry;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.model.AppInfo;
import pro.clean.main.model.NotificationEntity;
import pro.clean.main.service.NotificationService;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The notification cleaner's screens, opened from the side menu: the saved list and its settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {

    public static final String CHAT = "com.example.chat";
    static final String TOOL = "com.example.tool";

    /** Installs an app; a launchable one also gets a launcher activity. */
    public static void install(String pkg, String label, boolean launchable) {
        AppTestSupport.install(pkg, label, 0);
        if (launchable) {
            // Only a launchable app resolves a launcher intent. Tapping a notification from TOOL,
            // which has none, starts nothing.
            AppTestSupport.resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), pkg, pkg + ".Main");
        }
    }

    /** Gives the app notification access, as the system's access page does. */
    public static void grantAccess() {
        // The secure setting holds NotificationService's flattened component name, which counts as
        // notification access being granted.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(RuntimeEnvironment.getApplication(), NotificationService.class).flattenToString());
    }

    /** Starts the app and taps the side menu's notification-cleaner row, then waits for the list's load. */
    public static ActivityController<NotificationActivity> openList() {
        return open(AppTestSupport.menu(R.string.menu_notification_cleaner), NotificationActivity.class);
    }

    /** Taps the list's settings icon and waits for the installed apps. */
    public static ActivityController<NotificationSettingActivity> openSettings(NotificationActivity list) {
        list.findViewById(R.id.notification_setting).performClick();
        return open(list, NotificationSettingActivity.class);
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        ActivityController<T> controller = AppTestSupport.nextController(from, screen);
        // Polls until the newest dialog is dismissed, which is how this helper waits for the
        // screen's load.
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return controller;
    }

    private static ImageView check(ListView apps, int row) {
        return (ImageView) apps.getChildAt(row).findViewById(R.id.notification_setting_item_check);
    }

    @Test
    public void tapDeletesTheSavedNotificationAndOpensItsAppWhenItHasOne() throws IOException {
        // Lets the startup load finish before apps and notifications are added.
        AppTestSupport.awaitStartupLoad();
        File root = AppTestSupport.storage(1024, 512);
        install(CHAT, "Chat", true);
        install(TOOL, "Tool", false);
        // The dates order the list: TOOL's 2000 is newer than CHAT's 1000.
        File chatImage = save(root, CHAT, 1000);
        File toolImage = save(root, TOOL, 2000);
        ActivityController<NotificationActivity> controller = openList();
        NotificationActivity list = controller.get();
        ListView rows = (ListView) list.findViewById(R.id.notification_listView);
        AppTestSupport.waitFor(() -> rows.getChildCount() == 2);

        // Newest first: the chat app's notification is the second row.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // The tap deletes the saved image file and starts CHAT's launcher activity.
        assertFalse(chatImage.exists());
        assertEquals(CHAT, shadowOf(list).getNextStartedActivity().getComponent().getPackageName());
        // The row disappears from the list once the saved entry is removed.
        AppTestSupport.waitFor(() -> rows.getChildCount() == 1);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertFalse(toolImage.exists());
        // TOOL has no launcher activity, so its tap opens nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
        AppTestSupport.waitFor(() -> list.findViewById(R.id.notification_empty).getVisibility() == View.VISIBLE);
        // After both taps, the database holds no notifications.
        assertTrue(AppDatabaseManager.getInstance().getNotifications().isEmpty());
        controller.destroy();
    }

    private static File save(File root, String pkg, long date) throws IOException {
        // An empty file named after the date stands in for the notification's saved picture.
        File image = new File(root, "IMG_" + date);
        new FileOutputStream(image).close();
        NotificationEntity entity = new NotificationEntity();
        entity.packageName = pkg;
        entity.path = image.getPath();
        entity.date = date;
        // Each entity records the app, the image path and the date used for ordering.
        ListenerRegistry.getInstance().addNotification(entity);
        return image;
    }

    @Test
    public void settingsStoreTheSwitchAndTheMarkedApps() {
        AppTestSupport.awaitStartupLoad();
        install(CHAT, "Chat", true);
        install(TOOL, "Tool", false);
        // Both apps are marked beforehand. TOOL is installed; "com.example.gone" is not.
        for (String pkg : new String[]{TOOL, "com.example.gone"}) {
            AppInfo app = new AppInfo();
            app.setPackName(pkg);
            AppDatabaseManager.getInstance().insertIntercept(app);
        }
        // Gives the access-settings action a target, so the switch can start it.
        AppTestSupport.resolve(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), "com.android.settings", "com.android.settings.Settings");
        ActivityController<NotificationActivity> list = openList();
        ActivityController<NotificationSettingActivity> controller = openSettings(list.get());
        NotificationSettingActivity settings = controller.get();
        ListView apps = (ListView) settings.findViewById(R.id.notification_setting_listView);
        AppTestSupport.waitFor(() -> apps.getChildCount() == 2);

        // The marked app comes first; the row of an app no longer installed is dropped.
        assertEquals("Tool", AppTestSupport.text(apps.getChildAt(0).findViewById(R.id.notification_setting_item_title)));
        assertTrue(check(apps, 0).isSelected());
        assertFalse(check(apps, 1).isSelected());
        // Loading the settings list removed the uninstalled app's mark from the database.
        assertFalse(AppDatabaseManager.getInstance().isIntercepted("com.example.gone"));

        // Without access the switch asks for it and is stored on; coming back without it turns it off.
        View cover = settings.findViewById(R.id.notification_setting_cover);
        // The cover shows while access is missing.
        assertEquals(View.VISIBLE, cover.getVisibility());
        settings.findViewById(R.id.notification_setting_switch).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        assertTrue(MyApplication.appConfig.isNotificationSwitch());
        // Leaving and resuming the screen, as after a visit to the system page, makes it check
        // access again and store the switch off.
        controller.pause().stop().restart().start().resume();
        assertFalse(MyApplication.appConfig.isNotificationSwitch());
        assertEquals(View.VISIBLE, cover.getVisibility());
        grantAccess();
        settings.findViewById(R.id.notification_setting_switch).performClick();
        // With access granted, the switch opens no system page.
        assertNull(shadowOf(settings).getNextStartedActivity());
        controller.pause().stop().restart().start().resume();
        assertTrue(MyApplication.appConfig.isNotificationSwitch());
        assertEquals(View.GONE, cover.getVisibility());

        // A tap marks the app and redraws its row; a second tap unmarks it.
        apps.performItemClick(apps.getChildAt(1), 1, 1);
        assertTrue(AppDatabaseManager.getInstance().isIntercepted(CHAT));
        assertTrue(check(apps, 1).isSelected());
        apps.performItemClick(apps.getChildAt(1), 1, 1);
        assertFalse(AppDatabaseManager.getInstance().isIntercepted(CHAT));
        assertFalse(check(apps, 1).isSelected());
        list.destroy();
    }
}
