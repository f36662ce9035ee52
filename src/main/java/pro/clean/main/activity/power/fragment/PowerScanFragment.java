/*
 * Runs the scan screen: its views fade in, and when that fade ends ScanAnimationListener starts a
 * ScanTask, which spins imageView and reports progress through the handler. The fields without
 * private are package-visible so ScanTask, ProgressHandler and the listener can reach them, and
 * cancelScan stops a running scan through the task's cancel signal.
 */
package pro.clean.main.activity.power.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class PowerScanFragment extends BaseFragment2 {
    Animation rotateAnimation;

    ImageView imageView;
    private ImageView backgroundView;

    TextView percentView;

    private TextView messageView;

    ProgressBar progressBar;

    Handler handler;

    ScanTask scanTask;

    public PowerScanFragment() {
	// The handler is made in the constructor so it exists before any scan starts, and it is bound
	// to the thread that creates the fragment.
	handler = new ProgressHandler(this);
    }

    public final void cancelScan() {
	// Only usable once the fade-in has ended and scanTask has been created.
	scanTask.stopScan();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	rotateAnimation = AnimationUtils.loadAnimation(activity,
		R.anim.scan_rotate);
	// A linear interpolator keeps the spin at a steady speed.
	rotateAnimation.setInterpolator(new LinearInterpolator());
	View contentView = inflater.inflate(R.layout.fragment_power_scan,
		container, false);
	backgroundView = (ImageView) contentView
		.findViewById(R.id.scan_background);
	imageView = (ImageView) contentView.findViewById(R.id.scan_image);
	percentView = (TextView) contentView.findViewById(R.id.scan_percent);
	messageView = (TextView) contentView.findViewById(R.id.scan_message);
	progressBar = (ProgressBar) contentView
		.findViewById(R.id.scan_progressBar);

	Animation animation = AnimationUtils.loadAnimation(activity,
		R.anim.scan_fade_in);
	backgroundView.startAnimation(animation);
	imageView.startAnimation(animation);
	messageView.startAnimation(animation);
	progressBar.startAnimation(animation);
	animation.setAnimationListener(new ScanAnimationListener(this));

	return contentView;
    }
}
