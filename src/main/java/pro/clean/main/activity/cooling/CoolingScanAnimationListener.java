/*
 * Starts the cooling scan once the top image's fade-in ends. It begins the first downward sweep of
 * the bottom image, with CoolingAnimationListener handling the repeats, and starts
 * CoolingScanTask, storing it on the fragment so stopScan can reach it.
 */
package pro.clean.main.activity.cooling;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lb.library.AnimationListenerAdapter;

import pro.clean.main.util.DeviceUtil;

final class CoolingScanAnimationListener extends AnimationListenerAdapter {
    final CoolingScanFragment fragment;

    CoolingScanAnimationListener(CoolingScanFragment coolingScanFragment) {
        super();
        fragment = coolingScanFragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.bottomImage.clearAnimation();
        // 向下移动的距离是屏幕高度除以一个值
        Animation translateAnimation;
        if (DeviceUtil.isLargeScreen(fragment.activity)) {
            translateAnimation = new TranslateAnimation(0f, 0f, -(float) fragment.screenHeight / 7, (float) fragment.screenHeight / 6);
        } else {
            translateAnimation = new TranslateAnimation(0f, 0f, -(float) fragment.screenHeight / 6, (float) fragment.screenHeight / 5);
        }
        translateAnimation.setDuration(2000L);
        translateAnimation.setFillAfter(false);
        // CoolingAnimationListener takes over from here and keeps chaining sweeps until the scan
        // clears the running flag.
        translateAnimation.setAnimationListener(new CoolingAnimationListener(fragment));
        fragment.bottomImage.setAnimation(translateAnimation);
        // The task is created only here, so the fragment's task field is null until the fade-in
        // has ended.
        fragment.task = new CoolingScanTask(fragment);
        fragment.task.execute();
    }
}
