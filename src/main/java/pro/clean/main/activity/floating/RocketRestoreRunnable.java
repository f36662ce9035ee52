/*
 * Runs after the post-launch delay. It saves the ball's pre-launch position as the float point,
 * makes the progress bar visible again, and removes both the small window and the top result
 * window.
 */
package pro.clean.main.activity.floating;

import android.view.View;

import pro.clean.main.activity.base.MyApplication;

final class RocketRestoreRunnable implements Runnable {

    final RocketAnimatorListener owner;

    RocketRestoreRunnable(RocketAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The down point minus the in-view offset is where the window sat when the drag began, so
        // the next ball appears at that place rather than at the launch position.
        String x = Integer.toString((int) (owner.owner.xDownInScreen - owner.owner.xInView));
        String y = Integer.toString((int) (owner.owner.yDownInScreen - owner.owner.yInView));
        MyApplication.appConfig.setFloatPoint(x + "," + y);

        owner.owner.progressBar.setVisibility(View.VISIBLE);
        FloatWindowManager.getInstance().hideSmallWindow();
        FloatWindowManager.getInstance().hideTopWindow();
    }
}
