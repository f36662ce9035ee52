/*
 * Tests which posted notifications NotificationService cancels and saves. CancelRecorder shadows
 * the listener and keeps each cancelNotification call as package/id. The first test marks Chat
 * through the cleaner's settings screen, then posts one notification. It expects that notification
 * cancelled, saved with its post time and a file under test storage, and listed in the open
 * NotificationActivity. The second test inserts intercept rows directly and posts cases that must
 * each be left alone: the app's own package, ongoing or no-clear flags, an unmarked app, and any
 * app once the switch is off.
 */
package pro.clean.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.NotificationActivity;
import pro.clean.main.activity.NotificationCleanerTest;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.model.AppInfo;
import pro.clean.main.model.NotificationEntity;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The listener service: which posted notifications it cancels and saves for the cleaner's list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotificationServiceTest.CancelRecorder.class)
public class NotificationServiceTest {

    /** Keeps the service's cancel calls, which the host passes to no notification manager. */
    @Implements(NotificationListenerService.class)
    public static class CancelRecorder extends ShadowNotificationListenerService {
        /**
         * Each shadow holds its own list, so the list belongs to one service instance.
         */
        final List<String> cancelled = new ArrayList<>();

        @Implementation
        protected void cancelNotification(String pkg, String tag, int id) {
            cancelled.add(pkg + "/" + id);
        }
    }

    /**
     * The post time is 1000 * id, so id 7 gives 7000 ms, the date the saved row must carry. The
     * flags are ORed onto the built notification to mark it ongoing or no-clear.
     */
    private static StatusBarNotification posted(String pkg, int id, int flags) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication())
                .setSmallIcon(R.drawable.ic_app).setContentTitle("New message").setContentText("Hello").build();
        notification.flags |= flags;
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, notification, Process.myUserHandle(), null, 1000L * id);
    }

    @Test
    public void markedAppsNotificationIsCancelledSavedAndListed() {
        AppTestSupport.awaitStartupLoad();
        File root = AppTestSupport.storage(1024, 512);
        NotificationCleanerTest.install(NotificationCleanerTest.CHAT, "Chat", true);
        NotificationCleanerTest.grantAccess();
        ActivityController<NotificationActivity> list = NotificationCleanerTest.openList();
        ListView apps = (ListView) NotificationCleanerTest.openSettings(list.get()).get().findViewById(R.id.notification_setting_listView);
        // The test waits for the settings list to show its one row before clicking the switch and
        // that row, which marks Chat.
        AppTestSupport.waitFor(() -> apps.getChildCount() == 1);
        apps.getRootView().findViewById(R.id.notification_setting_switch).performClick();
        apps.performItemClick(apps.getChildAt(0), 0, 0);

        // The service is built directly and onNotificationPosted is called by hand, with no
        // binding.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onNotificationPosted(posted(NotificationCleanerTest.CHAT, 7, 0));
        // Exactly one cancel, Chat with id 7, must be recorded.
        assertEquals(Arrays.asList(NotificationCleanerTest.CHAT + "/7"), ((CancelRecorder) Shadow.extract(service)).cancelled);
        ListView rows = (ListView) list.get().findViewById(R.id.notification_listView);
        // The already open list must show the saved notification without being reopened.
        AppTestSupport.waitFor(() -> rows.getChildCount() == 1);
        NotificationEntity saved = (NotificationEntity) AppDatabaseManager.getInstance().getNotifications().get(0);
        assertEquals(NotificationCleanerTest.CHAT, saved.packageName);
        assertEquals(7000L, saved.date);
        // The saved path must be an existing file under the faked storage root.
        assertTrue(new File(saved.path).isFile());
        assertTrue(saved.path.startsWith(root.getPath()));
        list.destroy();
    }

    @Test
    public void ownAndNonClearableNotificationsAndACleanerSwitchedOffAreLeftAlone() {
        AppTestSupport.awaitStartupLoad();
        String own = RuntimeEnvironment.getApplication().getPackageName();
        // Both the app's own package and Chat get intercept rows, so a skip comes from the posting
        // rules rather than from a missing mark.
        for (String pkg : new String[]{own, NotificationCleanerTest.CHAT}) {
            AppInfo app = new AppInfo();
            app.setPackName(pkg);
            AppDatabaseManager.getInstance().insertIntercept(app);
        }
        MyApplication.appConfig.setNotificationSwitch(true);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onNotificationPosted(posted(own, 1, 0));
        // Chat is marked, but ongoing and no-clear notifications must not be cancelled.
        service.onNotificationPosted(posted(NotificationCleanerTest.CHAT, 2, Notification.FLAG_ONGOING_EVENT));
        service.onNotificationPosted(posted(NotificationCleanerTest.CHAT, 3, Notification.FLAG_NO_CLEAR));
        // A package with no intercept row is left alone.
        service.onNotificationPosted(posted("com.example.other", 4, 0));
        // Once the switch is off, even a marked app's plain notification is kept.
        MyApplication.appConfig.setNotificationSwitch(false);
        service.onNotificationPosted(posted(NotificationCleanerTest.CHAT, 5, 0));
        assertTrue(((CancelRecorder) Shadow.extract(service)).cancelled.isEmpty());
    }
}
