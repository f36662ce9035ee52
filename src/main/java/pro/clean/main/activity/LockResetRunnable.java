/*
 * When run, clears the drawn pattern on the lock screen and restores its lock_message_01 prompt.
 */
package pro.clean.main.activity;

import pro.clean.onenumber.cleanerr.ramcpu.R;

final class LockResetRunnable implements Runnable
{
  final ActivityLock lock;

  LockResetRunnable(ActivityLock activityLock)
  {
    this.lock = activityLock;
  }

  @Override
  public final void run(){
    this.lock.lockPattern.clearPattern();
    this.lock.messageView.setText(R.string.lock_message_01);
  }
}
