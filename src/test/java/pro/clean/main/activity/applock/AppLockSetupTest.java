/*
 * Drives the app-lock tab of the app manager through Robolectric. Each test stores some lock
 * config, opens the tab from the home screen and draws patterns on the lock view. It also fills in
 * the question form and clicks the app checks, then asserts on messages, toasts, the stored config
 * and the locked-app table. The helpers share the controller and activity fields set by openTab,
 * so openTab has to run before any other helper. close tears the screen down after each test.
 */
package pro.clean.main.activity.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.service.LockTestSupport.MAIL;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.ActivityMain;
import pro.clean.main.activity.SaftwareActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.model.AppInfo;
import pro.clean.main.service.LockService;
import pro.clean.main.service.LockTestSupport;
import pro.clean.main.view.LockPattern;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The app-lock tab of the app manager: pattern, security question, app list and its settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LockTestSupport.App.class)
public class AppLockSetupTest {

    /**
     * Set by openTab, which every test here calls first; close drives this controller through
     * pause, stop and destroy.
     */
    private ActivityController<SaftwareActivity> opened;
    private SaftwareActivity sw;

    /**
     * Waits for the startup load and clicks the home tile that starts SaftwareActivity, then takes
     * that activity's controller and switches to the fourth tab. It idles a second so the tab's
     * first page is in place before a test reads its message.
     */
    private void openTab() {
        AppTestSupport.awaitStartupLoad();
        ActivityMain main = AppTestSupport.home();
        main.findViewById(R.id.main_item_04).performClick();
        opened = AppTestSupport.nextController(main, SaftwareActivity.class);
        sw = opened.get();
        sw.findViewById(R.id.saftware_tab4).performClick();
        AppTestSupport.idleFor(1000);
    }

    /** Closes the screen, so that its pages leave the app list that the next tests share. */
    @After
    public void close() {
        opened.pause().stop().destroy();
    }

    /**
     * Idles a second after the pattern so that the screen's delayed message or page change has run
     * before the next assertion.
     */
    private void draw(String dots) {
        LockTestSupport.draw((LockPattern) sw.findViewById(R.id.applock_lock_lockview), dots);
        AppTestSupport.idleFor(1000);
    }

    private String message() {
        return text(R.id.applock_lock_message);
    }

    private String text(int id) {
        return AppTestSupport.text(sw.findViewById(id));
    }

    /**
     * A null question leaves the question field as it is, for the forget page, where it is
     * prefilled, and for questions picked from the list; the click is followed by 100 ms of idle
     * time so its toast or page change lands.
     */
    private void enter(String question, String answer) {
        if (question != null) {
            ((TextView) sw.findViewById(R.id.applock_secrecy_edit1)).setText(question);
        }
        ((TextView) sw.findViewById(R.id.applock_secrecy_edit2)).setText(answer);
        sw.findViewById(R.id.applock_secrecy_button).performClick();
        AppTestSupport.idleFor(100);
    }

    /**
     * Opens the question drop-down and clicks the row at position in the latest popup's list,
     * passing the position as the row id too.
     */
    private void pickQuestion(int position) {
        sw.findViewById(R.id.applock_secrecy_more).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, position, position);
    }

    /**
     * The grid fills asynchronously, so this waits until a row for pkg is attached before
     * returning that row's check view.
     */
    private View checkOf(String pkg) {
        AppTestSupport.waitFor(() -> find(pkg) != null);
        return find(pkg);
    }

    /**
     * Looks only at the grid's attached children; rows with no package text are skipped, and null
     * means no attached row shows pkg.
     */
    private View find(String pkg) {
        ViewGroup grid = (ViewGroup) sw.findViewById(R.id.applock_list_gridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.applock_list_item_pkg);
            if (name != null && pkg.equals(name.getText().toString())) {
                return grid.getChildAt(i).findViewById(R.id.applock_list_item_check);
            }
        }
        return null;
    }

    @Test
    public void firstVisitSetsPatternAndQuestionThenLocksAnApp() {
        openTab();
        // No stored pattern yet, so the first-time prompt shows.
        assertEquals(sw.getString(R.string.lock_message_01), message());
        // Drawn directly, not through draw, so the three-dot error is read before the clock moves
        // on; four dots are then accepted and asked for again, and the second matching draw stores
        // "0125".
        LockTestSupport.draw((LockPattern) sw.findViewById(R.id.applock_lock_lockview), "012");
        assertEquals(sw.getString(R.string.lock_input_error_01), message());
        AppTestSupport.idleFor(1000);
        draw("0125");
        assertEquals(sw.getString(R.string.lock_message_02), message());
        draw("0125");
        assertEquals("0125", MyApplication.appConfig.getLockPassword());

        // Once the pattern is stored, the tab moves on to the security question page with the
        // first title.
        assertEquals(sw.getString(R.string.secrecy_title_0), text(R.id.applock_secrecy_title));
        enter("Hometown", "Hill");
        assertEquals("Hometown", MyApplication.appConfig.getQuestionValue());
        assertEquals("Hill", MyApplication.appConfig.getQuestionAnswer());

        View check = checkOf(MAIL);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Clears started services and pops every stopped service, so the next checks see only what
        // the two clicks below cause.
        app.clearStartedServices();
        while (app.getNextStoppedService() != null) {
        }
        // Locking the first app selects its check, stores it in the table and starts LockService;
        // unlocking it empties the table and stops LockService again.
        check.performClick();
        assertTrue(check.isSelected());
        assertEquals(MAIL, ((AppInfo) AppDatabaseManager.getInstance().getLockedApps().get(0)).getPackName());
        assertEquals(LockService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        check.performClick();
        assertFalse(check.isSelected());
        assertTrue(AppDatabaseManager.getInstance().getLockedApps().isEmpty());
        assertEquals(LockService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void laterVisitCountsDownAfterFiveWrongTriesAndForgetSetsANewPattern() {
        // A stored pattern and question make this a later visit, which shows the unlock prompt
        // instead of setup.
        MyApplication.appConfig.setLockPassword("0125");
        MyApplication.appConfig.setQuestionValue("Hometown");
        MyApplication.appConfig.setQuestionAnswer("Hill");
        openTab();
        assertEquals(sw.getString(R.string.lock_message_03), message());
        // Wrong tries 1 to 4 show the tries left, 5 - i (4, 3, 2, 1), and the fifth shows the
        // lockout message; 800 ms pass between tries.
        for (int i = 1; i <= 5; i++) {
            LockTestSupport.draw((LockPattern) sw.findViewById(R.id.applock_lock_lockview), "3678");
            assertEquals(i < 5 ? sw.getString(R.string.lock_input_error_03, 5 - i) : sw.getString(R.string.lock_input_error_02), message());
            AppTestSupport.idleFor(800);
        }
        // After the fifth try's idle the countdown reads 30 s. The right pattern drawn during it
        // does not unlock; after draw's second of idle it reads 29. Thirty more seconds bring back
        // the unlock prompt.
        assertEquals(sw.getString(R.string.lock_input_retry, 30L), message());
        draw("0125");
        assertEquals(sw.getString(R.string.lock_input_retry, 29L), message());
        AppTestSupport.idleFor(30000);
        assertEquals(sw.getString(R.string.lock_message_03), message());

        // Forget opens the question page with the stored question filled in; a wrong answer toasts
        // secrecy_failed, and the right one leads back to pattern setup.
        sw.findViewById(R.id.saftware_forget).performClick();
        AppTestSupport.idleFor(100);
        assertEquals("Hometown", text(R.id.applock_secrecy_edit1));
        enter(null, "Dale");
        assertEquals(sw.getString(R.string.secrecy_failed), ShadowToast.getTextOfLatestToast());
        enter(null, "Hill");
        assertEquals(sw.getString(R.string.lock_message_01), message());
        // The new pattern replaces the old one once drawn twice, and the unlocked tab shows its
        // settings button.
        draw("3678");
        draw("3678");
        assertEquals("3678", MyApplication.appConfig.getLockPassword());
        assertEquals(View.VISIBLE, sw.findViewById(R.id.saftware_setting).getVisibility());
    }

    @Test
    public void settingsPopupKeepsEachToggleAsItsOwnSetting() {
        MyApplication.appConfig.setLockPassword("0125");
        MyApplication.appConfig.setQuestionAnswer("Hill");
        // Makes the notification listener settings intent resolve, so the third item of the sheet
        // has an activity to start.
        AppTestSupport.resolve(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), "com.android.settings", "com.android.settings.Settings");
        openTab();
        draw("0125");
        sw.findViewById(R.id.saftware_setting).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Toggle1 turns off only the timely setting and changes the hint text, and toggle2 then
        // turns off only the gesture setting, so each toggle writes its own flag.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.dialog_lock_item_mark).getVisibility());
        sheet.findViewById(R.id.dialog_lock_toggle1).performClick();
        assertFalse(MyApplication.appConfig.isAppLockTimely());
        assertTrue(MyApplication.appConfig.isAppLockGesture());
        assertEquals(sw.getString(R.string.applock_popupwindow_hint_1), AppTestSupport.text(sheet.findViewById(R.id.dialog_lock_hint)));
        sheet.findViewById(R.id.dialog_lock_toggle2).performClick();
        assertFalse(MyApplication.appConfig.isAppLockGesture());
        assertFalse(MyApplication.appConfig.isAppLockTimely());

        sheet.findViewById(R.id.dialog_lock_item_3).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(sw).getNextStartedActivity().getAction());
        // The first item returns the tab to pattern setup.
        sheet.findViewById(R.id.dialog_lock_item_1).performClick();
        AppTestSupport.idleFor(100);
        assertEquals(sw.getString(R.string.lock_message_01), message());
    }

    @Test
    public void answerRulesFollowTheChosenQuestion() {
        openTab();
        draw("0125");
        draw("0125");
        // Each row holds the drop-down position, the question to type (null keeps the field), the
        // answer, and the name of the string the toast must start with. Position 8 takes a typed
        // question, which is checked before the answer. The other positions check the answer
        // against rules of their own, and the last row is accepted.
        String[][] cases = {
                {"8", "", "", "secrecy_input_null"},
                {"8", "Pet#", "Rex", "secrecy_input_error_01"},
                {"8", "Pet", "Rex?", "secrecy_input_error_02"},
                {"0", null, "Rex1", "secrecy_input_error_03"},
                {"3", null, "AB12", "secrecy_input_error_05"},
                {"3", null, "AB-12", "secrecy_input_error_04"},
                {"4", null, "12ab56", "secrecy_input_error_07"},
                {"4", null, "12345", "secrecy_input_error_06"},
                {"4", null, "900131", "secrecy_successed"}};
        for (String[] c : cases) {
            pickQuestion(Integer.parseInt(c[0]));
            enter(c[1], c[2]);
            // The expected string is looked up by resource name; the answer is the failure
            // message, so a failing row is easy to spot.
            String toast = sw.getString(sw.getResources().getIdentifier(c[3], "string", sw.getPackageName()));
            assertTrue(c[2], ShadowToast.getTextOfLatestToast().startsWith(toast));
        }
        // Only the accepted row is saved: the stored question is item 4 of the question array and
        // the answer is "900131".
        assertEquals(sw.getResources().getStringArray(R.array.secrecy_question_array)[4], MyApplication.appConfig.getQuestionValue());
        assertEquals("900131", MyApplication.appConfig.getQuestionAnswer());
    }
}
