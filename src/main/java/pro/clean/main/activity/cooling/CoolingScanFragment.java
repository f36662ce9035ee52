/*
 * Shows the cooling scan animation and owns the running scan task. onCreateView records the screen
 * height used for the sweep distances and fades in the top image. CoolingScanAnimationListener
 * then starts the sweep and assigns task when the fade ends. stopScan cancels that task.
 */
package pro.clean.main.activity.cooling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lb.library.ScreenUtil;

import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 降温扫描界面
 */
public final class CoolingScanFragment extends BaseFragment2 {
    private ImageView topImage;
    ImageView bottomImage;
    int screenHeight;
    CoolingScanTask task;

    /**
     * It has an effect only after the fade-in has ended and the task has run its onPreExecute,
     * which creates the signal being cancelled.
     */
    public final void stopScan() {
        task.cancelScan();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // Read before any animation starts, because both sweep listeners compute their distances
        // from it.
        screenHeight = ScreenUtil.getScreenHeight(activity);
        View view = layoutinflater.inflate(R.layout.fragment_cooling_scan, viewgroup, false);
        topImage = (ImageView) view.findViewById(R.id.cooling_scan_01);
        bottomImage = (ImageView) view.findViewById(R.id.cooling_scan_02);

        // 开始扫描动画，先渐入，再往下移动
        Animation fadeAnimation = AnimationUtils.loadAnimation(activity, R.anim.scan_fade_in);
        topImage.startAnimation(fadeAnimation);
        // Attaching the listener right after startAnimation still works, since the animation only
        // runs on a later frame.
        fadeAnimation.setAnimationListener(new CoolingScanAnimationListener(this));
        return view;
    }

}
