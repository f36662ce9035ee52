package pro.clean.main.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Toggles whether the app is taken off the lock list once unlocked and keeps the icon state in
 * step.
 */
final class LockToggleListener implements View.OnClickListener
{
  final ActivityLock lock;
  final ImageView toggleView;

  LockToggleListener(ActivityLock activityLock, ImageView imageView)
  {
    this.lock = activityLock;
    this.toggleView = imageView;
  }

  @Override
  public final void onClick(View view){
    lock.clearCache = (!this.toggleView.isSelected());
    this.toggleView.setSelected(lock.clearCache);
  }
}
