package pro.clean.main.activity;

/**
 * Run when the exit ad is done: closes every activity of the app.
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
    this.activity.app.finishAllActivities();
  }
}
