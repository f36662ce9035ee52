package pro.clean.main.activity;

/**
 * Refreshes the RAM adapter when run.
 */
final class MainRefreshRunnable implements Runnable
{
  final ActivityMain activity;

  MainRefreshRunnable(ActivityMain mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void run() {
    this.activity.ramAdapter.refresh();
  }
}
