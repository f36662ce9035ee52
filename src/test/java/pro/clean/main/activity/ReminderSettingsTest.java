/*
 * Drives the reminder settings screen, opened from Settings, and checks what each change does to
 * the dialog a fresh home screen shows and to the alarm in AlarmManager. reminderAtStart starts
 * the home screen again, detects a new reminder by comparing dialog counts and returns its
 * message. The single test goes in order through the interval picker, the clean and storage
 * switches and the notification switch. It moves the stored remind time back by DAY rather than
 * waiting, so each start sees the interval as passed.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The reminder settings, opened from Settings, decide what the home screen and the notification bar show. */
@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsTest {

    /**
     * One day in milliseconds, 86,400,000; the long literal keeps the product from overflowing
     * int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Starts the app again and answers the message of the reminder it shows, or null. */
    private static String reminderAtStart() {
        // Counting the dialogs rather than only reading the latest tells a new reminder apart from
        // a dialog left over from an earlier start, which getLatestDialog would still return.
        int shown = ShadowDialog.getShownDialogs().size();
        AppTestSupport.home();
        if (ShadowDialog.getShownDialogs().size() == shown) {
            return null;
        }
        // Exactly one new dialog is allowed per start; two would mean a second reminder showed as
        // well.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is dismissed before its message is read; its views stay reachable through
        // findViewById.
        dialog.dismiss();
        return AppTestSupport.text(dialog.findViewById(R.id.delete_file_message));
    }

    @Test
    public void switchesAndIntervalDecideTheReminders() {
        // 800 free is the storage reminder's threshold, inclusive as StartupReminderTest shows, so
        // the storage reminder can fire once its switch allows it.
        AppTestSupport.storage(4096, 800);
        SettingsActivity settings = SettingsTest.openSettings().get();
        settings.findViewById(R.id.settings_message_view).performClick();
        MessageActivity message = AppTestSupport.next(settings, MessageActivity.class);
        View interval = message.findViewById(R.id.message_interval_time);
        assertEquals(message.getString(R.string.every_few_days1), AppTestSupport.text(interval));
        message.findViewById(R.id.message_interval_view).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first picker item sets the one-day interval: the reminder below reads
        // main_rubbish_day_remind with 1.
        picker.findViewById(R.id.dialog_message_item_01).performClick();
        assertFalse(picker.isShowing());
        assertEquals(message.getString(R.string.every_few_days0), AppTestSupport.text(interval));
        // The pick starts the interval: nothing at once, the reminder a day later.
        assertNull(reminderAtStart());
        // Moving the stored time back by exactly one day makes the one-day interval count as
        // passed.
        MyApplication.appConfig.setCleanRemindTime(MyApplication.appConfig.getCleanRemindTime() - DAY);
        assertEquals(message.getString(R.string.main_rubbish_day_remind, 1), reminderAtStart());

        message.findViewById(R.id.message_clean_check).performClick();
        message.findViewById(R.id.message_storage_check).performClick();
        // With the two switches tapped and the remind time a day old again, the start shows the
        // storage message instead of the day reminder.
        MyApplication.appConfig.setCleanRemindTime(System.currentTimeMillis() - DAY);
        assertEquals(message.getString(R.string.main_storage_remind), reminderAtStart());

        ShadowAlarmManager alarms = shadowOf(message.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Turning notifications off cancels the one scheduled alarm; turning them back on
        // schedules one alarm about two days ahead, within 5000 ms.
        message.findViewById(R.id.message_notifi_check).performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
        message.findViewById(R.id.message_notifi_check).performClick();
        assertEquals(System.currentTimeMillis() + 2 * DAY, alarms.getScheduledAlarms().get(0).triggerAtTime, 5000);
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
