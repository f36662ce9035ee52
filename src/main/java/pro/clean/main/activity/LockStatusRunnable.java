/*
 * Clears the drawn pattern, then picks the message from ActivityLock's result state: 0 shows
 * lock_message_03, 1 shows lock_message_01, and any other value shows lock_message_02.
 */
package pro.clean.main.activity;

import pro.clean.onenumber.cleanerr.ramcpu.R;

final class LockStatusRunnable implements Runnable
{
  final ActivityLock lock;

  LockStatusRunnable(ActivityLock activityLock)
  {
    lock = activityLock;
  }

  @Override
  public final void run(){
    this.lock.lockPattern.clearPattern();
    switch (lock.getResultState())
    {
    default:
      this.lock.messageView.setText(R.string.lock_message_02); return;
    case 0:
      lock.messageView.setText(R.string.lock_message_03); return;
    case 1:
      lock.messageView.setText(R.string.lock_message_01);
    }
  }
}
