package pro.clean.main.activity;

/**
 * Refreshes the home screen's dial (storage, RAM and temperature) when run.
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
    this.activity.onBatteryChanged(this.activity.powerService.getBatteryInfo());
  }
}
