/*
 * Clears the drawn pattern and sets the lock prompt by the owner's lockStep: step 0 shows message
 * 03, step 1 message 01, and any other step message 02.
 */
package pro.clean.main.activity.applock;

import pro.clean.onenumber.cleanerr.ramcpu.R;

final class UpdateLockMessageRunnable implements Runnable {
	final LockFragment owner;

	UpdateLockMessageRunnable(LockFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.lockView.clearPattern();

		if (this.owner.lockStep == 0)
			this.owner.messageView.setText(R.string.lock_message_03);
		else if (this.owner.lockStep == 1)
			this.owner.messageView.setText(R.string.lock_message_01);
		else
			this.owner.messageView.setText(R.string.lock_message_02);
	}
}
