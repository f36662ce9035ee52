/*
 * Walks the reminder alarm through three firings, then a last one with reminders off, using the
 * shadow alarm and notification managers. Each round expects exactly one alarm due two days from
 * now, fires it, and runs the main looper. It then checks the single notification under id 1: the
 * title alternates speed, rubbish, speed, and a tap opens ActivityMain with the matching screen on
 * top. The last firing, with the message setting off, must post nothing and leave no alarm armed.
 */
package pro.clean.main.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import pro.clean.main.activity.ActivityMain;
import pro.clean.main.activity.RubbishActivity;
import pro.clean.main.activity.SpeedActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The two-day reminder: the alarm the app's start sets posts the boost and the junk notification in turn. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void alarmPostsBoostAndJunkInTurnAndArmsTheNext() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        int[] titles = {R.string.notification_speed_title, R.string.notification_rubbish_title, R.string.notification_speed_title};
        Class<?>[] screens = {SpeedActivity.class, RubbishActivity.class, SpeedActivity.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(1, alarms.getScheduledAlarms().size());
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
            // 2 * 24 * 60 * 60 * 1000L is 172,800,000 ms, and the 5,000 ms delta allows for time
            // passing between arming and this check.
            assertEquals(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000L, alarm.triggerAtTime, 5000);
            alarms.fireAlarm(alarm);
            ShadowLooper.idleMainLooper();
            // The count stays 1 in every round, because each post under id 1 replaces the last.
            assertEquals(1, notifications.size());
            Notification notification = notifications.getNotification(1);
            assertEquals(app.getString(titles[i]), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // The content intent holds two intents: ActivityMain at index 0 and the feature screen
            // at index 1.
            Intent[] taps = shadowOf(notification.contentIntent).getSavedIntents();
            assertEquals(ActivityMain.class.getName(), taps[0].getComponent().getClassName());
            assertEquals(screens[i].getName(), taps[1].getComponent().getClassName());
        }

        // Turned off in the reminder settings: nothing is posted and nothing is armed again.
        MyApplication.appConfig.setNotifiMessage(false);
        // Clearing last round's notification lets the count of 0 show that this firing posted
        // nothing.
        app.getSystemService(NotificationManager.class).cancelAll();
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        ShadowLooper.idleMainLooper();
        assertEquals(0, notifications.size());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
