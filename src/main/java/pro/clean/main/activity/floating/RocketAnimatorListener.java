/*
 * Drives the side effects of the rocket launch animation on a FloatSmallView. The cloud overlay
 * appears when the animation starts. When it ends, the cloud goes away, the rocket hides, a clean
 * starts, and a RocketRestoreRunnable is posted to run 4 seconds later.
 */
package pro.clean.main.activity.floating;

import android.animation.Animator;
import android.view.View;

import com.lb.library.SimpleAnimatorListener;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.TimeFormatter;

final class RocketAnimatorListener extends SimpleAnimatorListener {

    final FloatSmallView owner;

    RocketAnimatorListener(FloatSmallView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        FloatWindowManager.getInstance().hideCloudWindow();
        owner.rocket.setVisibility(View.GONE);

        // When TimeFormatter.isOverTwoMinutes holds for the last saved clean time,
        // startCleaning(0) runs a real scan. Otherwise startCleaning(1) only reports the optimized
        // state.
        if (TimeFormatter.isOverTwoMinutes(MyApplication.appConfig.getSpeedTime())) {
            FloatWindowManager.getInstance().startCleaning(0);
        } else {
            FloatWindowManager.getInstance().startCleaning(1);
        }
        //4秒之后恢复原状
        owner.progressBar.postDelayed(new RocketRestoreRunnable(this), 4000);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        FloatWindowManager.getInstance().showCloudWindow();
    }
}
