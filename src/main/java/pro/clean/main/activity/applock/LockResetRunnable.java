/*
 * Runs 800 ms after a wrong draw: it clears the pattern, then either restores the prompt or, once
 * errorCount reaches five, blocks touch and starts the countdown.
 */
package pro.clean.main.activity.applock;

import pro.clean.main.util.CountdownController;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class LockResetRunnable implements Runnable {

	final LockFragment fragment;
	
	LockResetRunnable(LockFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.lockView.clearPattern();
		
		if (fragment.errorCount < 5) {
			fragment.messageView.setText(R.string.lock_message_03);
		} else {
			fragment.lockView.setTouchEnabled(false);
			CountdownController.getInstance().start();
		}
	}
}
