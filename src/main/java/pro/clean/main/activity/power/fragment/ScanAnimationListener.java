/*
 * Starts the scan only after the scan screen's fade-in ends, by creating a ScanTask, storing it on
 * the fragment for cancelScan, and executing it.
 */
package pro.clean.main.activity.power.fragment;

import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class ScanAnimationListener extends AnimationListenerAdapter {
    final PowerScanFragment fragment;

    ScanAnimationListener(PowerScanFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
	fragment.scanTask = new ScanTask(fragment);
	fragment.scanTask.execute(new String[0]);
    }
}
