/*
 * Runs the pattern lock. It either checks a drawn pattern against the stored one or records a new
 * pattern from two matching draws, then tells the host fragment where to go next. In onCreateView,
 * the host's lockPage and whether a password and question answer are stored pick the start mode
 * and tab. After five wrong draws, LockResetRunnable disables touch and starts the shared
 * CountdownController, whose onTick and onFinish report back here. Delayed runnables restore the
 * message after each error.
 */
package pro.clean.main.activity.applock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pro.clean.main.activity.SaftwareActivity;
import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.CountdownController;
import pro.clean.main.util.CountdownListener;
import pro.clean.main.util.ToastUtil;
import pro.clean.main.view.LockPattern;
import pro.clean.main.view.PatternListener;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class LockFragment extends BaseFragment2 implements CountdownListener, PatternListener {
	
	TextView messageView;
	LockPattern lockView;
	
	/**
	 * 0 compares a draw with savedPassword, 1 takes the first draw of a new pattern, and 2 takes
	 * the confirming draw.
	 */
	int lockStep;
	private String savedPassword;
	private String firstInput;
	/**
	 * Copy of the host's lockPage taken in onCreateView; it stays 0 if the countdown was running
	 * then.
	 */
	private int lockState;
	
	private int maxErrors = 5;
	
	/**
	 * Wrong draws since the last countdown ended; LockResetRunnable reads it.
	 */
	int errorCount;
	
	@Override
	public void onTick(long remain) {
		// remain is in milliseconds but is shown in whole seconds, so 12,500 shows 12.
		messageView.setText(activity.getString(R.string.lock_input_retry, remain / 1000));
	}
	
	@Override
	public void onFinish() {
		// The end of the countdown resets the error budget and reopens input.
		errorCount = 0;
		lockView.clearPattern();
		lockView.setTouchEnabled(true);
		messageView.setText(R.string.lock_message_03);
		
		CountdownController.getInstance().stop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_applock_lock, container, false);
		
		// Read once when the view is built.
		savedPassword = MyApplication.appConfig.getLockPassword();
		
		CountdownController.getInstance().setListener(this);
		messageView = (TextView) rootView.findViewById(R.id.applock_lock_message);
		
		lockView = (LockPattern) rootView.findViewById(R.id.applock_lock_lockview);
		lockView.setColorTheme(MyApplication.appConfig.isAppLockGesture());
		lockView.setOnPatternListener(this);
		
		final int lockState = AppLockHostFragment.lockPage;
		if (CountdownController.getInstance().isRunning()) {
			// Input stays blocked while the retry countdown runs
			lockView.setTouchEnabled(false);
			((SaftwareActivity) activity).updateTab(2);
		} else {
			if (lockState == 0) {
				// Without a stored question answer, the stored pattern is cleared, which forces
				// the setup draws below.
				if (MyApplication.appConfig.getQuestionAnswer() == null) {
					savedPassword = null;
					MyApplication.appConfig.setLockPassword(null);
				}
				
				if (savedPassword == null) {
					lockStep = 1;
					messageView.setText(R.string.lock_message_01);
					((SaftwareActivity) activity).updateTab(0);
				} else {
					lockStep = 0;
					messageView.setText(R.string.lock_message_03);
					((SaftwareActivity) activity).updateTab(2);
				}
			} else {
				CountdownController.getInstance().stop();
				lockStep = 1;
				messageView.setText(R.string.lock_message_01);
				((SaftwareActivity) activity).updateTab(1);
			}
			
			this.lockState = lockState;
		}
		
		return rootView;
	}
	
	@Override
	public void onPatternComplete(String pattern) {
		switch (lockStep) {
		case 0:
			// On a wrong draw, the second miss gives errorCount 2 and shows 5 - 2 = 3 tries left.
			// The fifth miss switches to the other message, and the runnable 800 ms later starts
			// the countdown.
			if (pattern.equals(savedPassword)) {
				lockView.clearPattern();
				navigateNext();
			} else {
				lockView.showError();
				
				++errorCount;
				
				if (errorCount < 5) {
					messageView.setText(activity.getString(R.string.lock_input_error_03, maxErrors - errorCount));
				} else {
					messageView.setText(R.string.lock_input_error_02);
				}
				
				messageView.postDelayed(new LockResetRunnable(this), 800L);
			}
			break;
		case 1:
			// The first draw is kept only in memory until the confirming draw matches it.
			firstInput = pattern;
			lockView.clearPattern();
			lockStep = 2;
			messageView.setText(R.string.lock_message_02);
			break;
		case 2:
			// A match stores the pattern; a mismatch goes back to step 1, so both draws start
			// over.
			if (firstInput.equals(pattern)) {
				lockView.clearPattern();
				ToastUtil.showToast(activity, R.string.lock_input_success);

				MyApplication.appConfig.setLockPassword(pattern);

				navigateNext();
			} else {
				lockView.showError();
				lockStep = 1;
				messageView.setText(R.string.lock_input_error_02);
				messageView.postDelayed(new ResetLockMessageRunnable(this), 800L);
			}
			break;
		}
	}

	@Override
	public void onInvalidCount(int miniHits) {
		// Draws with fewer than four points are rejected without counting as a wrong attempt.
		if (miniHits < 4) {
			lockView.showError();
			messageView.setText(R.string.lock_input_error_01);
			messageView.postDelayed(new UpdateLockMessageRunnable(this), 800L);
		}
	}
	
	private void navigateNext() {
		// From lockPage 0, a newly set pattern (step 2) leads to the secrecy page at step 0, and a
		// verified one leads to the app list. From lockPage 1, either outcome leads to the app
		// list.
		if (lockState == 0) {
			if (lockStep == 2) {
				((AppLockHostFragment) getParentFragment()).openPatternVerify();
			} else {
				((AppLockHostFragment) getParentFragment()).openAppList();
			}
		} else {
			((AppLockHostFragment) getParentFragment()).openAppList();
		}
	}
	
	/**
	 * Applies the value to the pattern view's color theme and also stores it as the gesture
	 * setting.
	 */
	public final void setLockEnabled(boolean value) {
		lockView.setColorTheme(value);
		MyApplication.appConfig.setAppLockGesture(value);
	}
}
