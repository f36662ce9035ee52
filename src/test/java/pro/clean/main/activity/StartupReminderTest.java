/*
 * Starts the home screen and checks the reminder dialog it shows: the clean reminder once the set
 * number of days has passed since the stored remind time, and the storage reminder at 800 MiB free
 * or less. Each test starts home twice, first just short of its threshold, expecting no dialog,
 * then just past it.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The start-up reminders: the clean reminder after the set days, the storage one at 800 MiB free or less. */
@RunWith(RobolectricTestRunner.class)
public class StartupReminderTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void cleanReminderComesOnceTheIntervalHasPassed() {
        AppTestSupport.storage(4096, 2048);
        MyApplication.appConfig.setCleanRemindDay(3);
        // Three days less a minute ago: the three-day interval has not yet passed.
        MyApplication.appConfig.setCleanRemindTime(System.currentTimeMillis() - 3 * DAY + 60000);
        AppTestSupport.home();
        assertNull(ShadowDialog.getLatestDialog());

        // Three days and one second ago: just past, so the reminder names 3 days.
        MyApplication.appConfig.setCleanRemindTime(System.currentTimeMillis() - 3 * DAY - 1000);
        ActivityMain main = AppTestSupport.home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.main_rubbish_day_remind, 3),
                AppTestSupport.text(dialog.findViewById(R.id.delete_file_message)));
        dialog.findViewById(R.id.delete_file_confirm).performClick();
        // The confirm's start of RubbishActivity runs through the main looper, so it must run
        // first.
        ShadowLooper.idleMainLooper();
        assertEquals(RubbishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Closing the reminder starts the next interval.
        assertEquals(System.currentTimeMillis(), MyApplication.appConfig.getCleanRemindTime(), 5000);
    }

    @Test
    public void storageReminderComesAt800MiBFreeOrLess() {
        // The clean reminder is switched off so that only the storage reminder can show.
        MyApplication.appConfig.setRubbishClean(false);
        MyApplication.appConfig.setStorageLack(true);
        // 801 MiB free is one above the limit; the 800 below shows the bound is inclusive.
        AppTestSupport.storage(4096, 801);
        AppTestSupport.home();
        assertNull(ShadowDialog.getLatestDialog());

        AppTestSupport.storage(4096, 800);
        ActivityMain main = AppTestSupport.home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.main_storage_remind),
                AppTestSupport.text(dialog.findViewById(R.id.delete_file_message)));
    }
}
