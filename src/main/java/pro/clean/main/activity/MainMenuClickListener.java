/*
 * Each menu entry gets its own instance with a fixed id. The clicked view is ignored, so the id
 * alone chooses what opens.
 */
package pro.clean.main.activity;

import android.view.View;

/**
 * Passes the item's fixed action id to ActivityMain.startItem.
 */
final class MainMenuClickListener implements View.OnClickListener
{
  final ActivityMain activity;
  private int actionId;

  public MainMenuClickListener(ActivityMain mainActivity, int actionId)
  {
    this.activity = mainActivity;
    this.actionId = actionId;
  }

  @Override
  public final void onClick(View view)
  {
    ActivityMain.startItem(this.activity, this.actionId);
  }
}
