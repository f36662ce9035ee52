/*
 * Clears the drawn pattern and restores the first lock prompt.
 */
package pro.clean.main.activity.applock;

import pro.clean.onenumber.cleanerr.ramcpu.R;

final class ResetLockMessageRunnable implements Runnable {
	final LockFragment owner;

	ResetLockMessageRunnable(LockFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.lockView.clearPattern();
		this.owner.messageView.setText(R.string.lock_message_01);
	}
}
