/*
 * Tests the app-lock flow for a Mail package that LockTestSupport.App installs before start-up.
 * Setup locks Mail, binds LockService to get the running instance, and brings Mail to the front so
 * that the service starts ActivityLock. lockScreen takes that started intent and builds the
 * activity, draw feeds a pattern to its LockPattern view, and unlock draws the right pattern and
 * checks that the service records Mail. The tests cover wrong tries, the back key, unlocking for
 * one visit or for good, the five-try countdown with the security-question reset, and an unlock
 * held until the screen goes off.
 */
package pro.clean.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.foreground;
import static pro.clean.main.service.LockTestSupport.MAIL;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import pro.clean.main.AppTestSupport;
import pro.clean.main.activity.ActivityLock;
import pro.clean.main.activity.ActivityQuestion;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.mode.LockModeManager;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.view.LockPattern;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** LockService guarding a locked app: the lock screen it opens, its pattern check and its way out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LockTestSupport.App.class)
public class LockServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LockService service;
    private ActivityLock lock;

    @Before
    public void lockMailAndStartTheService() {
        // failedAttempts is static, so each test zeroes it before any pattern is drawn.
        MyApplication.failedAttempts = 0;
        // Dots are numbered 0-8 row by row, so 0125 is the whole top row followed by the right dot
        // of the middle row.
        MyApplication.appConfig.setLockPassword("0125");
        // Start-up loading must finish before findItem can return the Mail entry.
        AppTestSupport.awaitStartupLoad();
        LockModeManager.getInstance().lockApp(LockModeManager.getInstance().findItem(MAIL));
        // The host only records startService; a bind runs the service, the one the lock screen binds too.
        app.bindService(new Intent(app, LockService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = ((LockBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        foreground(MAIL);
    }

    private ActivityController<ActivityLock> lockScreen() {
        // Each call takes the next started activity, so it must follow a foreground change that
        // brings up the lock screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityLock.class.getName(), intent.getComponent().getClassName());
        assertEquals(MAIL, intent.getStringExtra("key_start_packagename"));
        ActivityController<ActivityLock> controller = Robolectric.buildActivity(ActivityLock.class, intent).setup();
        AppTestSupport.idleFor(100);
        lock = controller.get();
        return controller;
    }

    private void draw(String dots) {
        LockTestSupport.draw((LockPattern) lock.findViewById(R.id.applock_lockview), dots);
    }

    private String message() {
        return AppTestSupport.text(lock.findViewById(R.id.applock_message));
    }

    private void unlock(ActivityController<ActivityLock> controller) {
        draw("0125");
        // The right pattern must finish the lock screen and leave Mail as the service's
        // unlockedPackage.
        assertTrue(lock.isFinishing());
        assertEquals(MAIL, service.unlockedPackage);
        controller.pause().stop().destroy();
    }

    @Test
    public void lockedAppInFrontOpensTheLockScreenAndTheRightPatternUnlocksThisVisit() {
        ActivityController<ActivityLock> controller = lockScreen();
        // A three-dot pattern gives lock_input_error_01, and after 800 ms the message returns to
        // lock_message_03.
        draw("012");
        assertEquals(lock.getString(R.string.lock_input_error_01), message());
        AppTestSupport.idleFor(800);
        assertEquals(lock.getString(R.string.lock_message_03), message());
        // A wrong four-dot pattern gives lock_input_error_03 formatted with 4, and the vibrator is
        // running.
        draw("3678");
        assertEquals(lock.getString(R.string.lock_input_error_03, 4), message());
        assertTrue(shadowOf((Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Back starts the home screen rather than returning to Mail, and it finishes the lock
        // screen.
        lock.onBackPressed();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(lock.isFinishing());
        controller.pause().stop().destroy();

        // Leaving Mail and coming back starts a new visit, so the lock screen opens again.
        foreground("com.example.other");
        foreground(MAIL);
        unlock(lockScreen());
        // After the unlock, 600 ms of idle time starts no further lock screen for this visit.
        AppTestSupport.idleFor(600);
        assertNull(shadowOf(app).getNextStartedActivity());

        foreground("com.example.other");
        foreground(MAIL);
        controller = lockScreen();
        // Ticking the check box in the more-button popup before unlocking removes Mail from the
        // lock list and from the locked-apps table.
        lock.findViewById(R.id.applock_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lock_popwin_check).performClick();
        unlock(controller);
        assertFalse(LockModeManager.getInstance().isLocked(MAIL));
        assertTrue(AppDatabaseManager.getInstance().getLockedApps().isEmpty());
    }

    @Test
    public void fiveWrongTriesStartTheCountdownAndForgotSetsANewPattern() {
        MyApplication.appConfig.setQuestionValue("Hometown");
        MyApplication.appConfig.setQuestionAnswer("Hill");
        ActivityController<ActivityLock> controller = lockScreen();
        // After five wrong tries, each followed by 800 ms, the message is the countdown text
        // formatted with 30.
        for (int i = 0; i < 5; i++) {
            draw("3678");
            AppTestSupport.idleFor(800);
        }
        assertEquals(lock.getString(R.string.lock_input_retry, 30L), message());
        // During the countdown even the right pattern leaves the lock screen open.
        draw("0125");
        assertFalse(lock.isFinishing());

        lock.findViewById(R.id.applock_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lock_popwin_forget).performClick();
        ActivityQuestion question = AppTestSupport.next(lock, ActivityQuestion.class);
        assertEquals("Hometown", AppTestSupport.text(question.findViewById(R.id.question_edit1)));
        ((TextView) question.findViewById(R.id.question_edit2)).setText("Hill");
        question.findViewById(R.id.question_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(question).getResultCode());
        // The question screen's OK result is handed to the lock screen with receiveResult.
        shadowOf(lock).receiveResult(question.getIntent(), Activity.RESULT_OK, null);
        // After the reset the screen asks for a new pattern and then for it again. The second
        // matching draw saves 3678 as the password and finishes the lock screen.
        assertEquals(lock.getString(R.string.lock_message_01), message());
        draw("3678");
        assertEquals(lock.getString(R.string.lock_message_02), message());
        draw("3678");
        assertEquals("3678", MyApplication.appConfig.getLockPassword());
        assertTrue(lock.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void withTimelyLockOffAnUnlockHoldsUntilTheScreenGoesOff() {
        MyApplication.appConfig.setAppLockTimely(false);
        // The check-state broadcast follows the setting change and comes before the first unlock.
        app.sendBroadcast(new Intent("action_check_state").setPackage(app.getPackageName()));
        unlock(lockScreen());
        foreground("com.example.other");
        foreground(MAIL);
        // With timely lock off, leaving Mail and coming back starts no lock screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Screen off then on ends the hold, so the next lock screen opens for Mail, which
        // lockScreen checks.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppTestSupport.idleFor(600);
        lockScreen().pause().stop().destroy();
    }
}
