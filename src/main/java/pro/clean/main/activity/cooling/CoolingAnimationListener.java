/*
 * Keeps the cooling scan sweep going and moves on when the scan ends. At the end of each sweep,
 * while MyApplication.coolingRunning is set, a new sweep is built with another listener of this
 * type, so the animation repeats. Once CoolingScanTask clears the flag, the next sweep end
 * switches the activity to fragment 2 with skipScan set if no apps were found, or to fragment 1
 * otherwise.
 */
package pro.clean.main.activity.cooling;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lb.library.AnimationListenerAdapter;

import pro.clean.main.activity.CoolingActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.DeviceUtil;

final class CoolingAnimationListener extends AnimationListenerAdapter {
    final CoolingScanFragment fragment;

    CoolingAnimationListener(CoolingScanFragment coolingScanFragment) {
        super();
        fragment = coolingScanFragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // For example, with a screen height of 1920 on a normal screen the sweep runs from -320 to
        // 384. On a large screen it runs from about -274 to 320.
        if (MyApplication.coolingRunning) {
            fragment.bottomImage.clearAnimation();
            Animation translateAnimation;
            if (DeviceUtil.isLargeScreen(fragment.activity)) {
                translateAnimation = new TranslateAnimation(0f, 0f, -(float) fragment.screenHeight / 7, (float) fragment.screenHeight / 6);
            } else {
                translateAnimation = new TranslateAnimation(0f, 0f, -(float) fragment.screenHeight / 6, (float) fragment.screenHeight / 5);
            }
            // Each sweep lasts two seconds and does not hold its end position, so the image jumps
            // back before the next one.
            translateAnimation.setDuration(2000L);
            translateAnimation.setFillAfter(false);
            translateAnimation.setAnimationListener(new CoolingAnimationListener(fragment));
            fragment.bottomImage.setAnimation(translateAnimation);
        } else if (((CoolingActivity) fragment.activity).items.size() == 0) {
            ((CoolingActivity) fragment.activity).skipScan = true;
            ((CoolingActivity) fragment.activity).showFragment(2);
        } else {
            ((CoolingActivity) fragment.activity).showFragment(1);
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        fragment.bottomImage.setVisibility(View.VISIBLE);
    }
}
