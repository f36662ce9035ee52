/*
 * Plays the scan fade-in animation resource on a view, loading it from the given context on every
 * call.
 */
package pro.clean.main.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import pro.clean.onenumber.cleanerr.ramcpu.R;

// 动画辅助类
public final class AnimationHelper {

    public static void startFadeIn(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scan_fade_in));
    }

}
