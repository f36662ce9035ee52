package pro.clean.main.view;

/**
 * Counts the three values of a {@link CircleProgressView} up from zero to their targets on its
 * own thread, one percent a step. While it runs animationTicks stays above zero, so updates that
 * arrive in the meantime are dropped.
 */
final class CircleProgressAnimator implements Runnable {

    final CircleProgressView view;

    CircleProgressAnimator(CircleProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // One step per unit of maxProgress, about 15 ms each: a maxProgress of 100 takes roughly
        // 1.5 s.
        int steps = view.maxProgress;
        view.animationTicks = steps;
        for (int i = 1; i <= steps; i++) {
            view.primaryProgress = Math.min(i, view.firstPercent);
            view.secondaryProgress = Math.min(i, view.secondPercent);
            view.tertiaryProgress = Math.min(i, view.thirdPercent);
            // postInvalidate, because this runs off the main thread.
            view.postInvalidate();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // An interrupt ends the count early, and the values below still jump to their
                // targets.
                break;
            }
            view.animationTicks--;
        }
        // Each value ends on its target, also one that is larger than the number of steps.
        view.primaryProgress = view.firstPercent;
        view.secondaryProgress = view.secondPercent;
        view.tertiaryProgress = view.thirdPercent;
        view.animationTicks = 0;
        view.postInvalidate();
    }
}
