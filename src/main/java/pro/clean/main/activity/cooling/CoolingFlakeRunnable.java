/*
 * Adds one batch of ten flakes to the CoolingCompleteFragment's flake view each time it is run.
 */
package pro.clean.main.activity.cooling;

final class CoolingFlakeRunnable implements Runnable {
    final CoolingCompleteFragment fragment;

    CoolingFlakeRunnable(CoolingCompleteFragment coolingCompleteFragment) {
        fragment = coolingCompleteFragment;
    }

    /**
     * 显示下雪花
     */
    @Override
    public final void run() {
        fragment.flakeView.addFlakes(10);
    }
}
