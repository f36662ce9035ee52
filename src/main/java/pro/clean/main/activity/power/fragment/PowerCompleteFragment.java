package pro.clean.main.activity.power.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ijoysoft.ad.AdBannerManager;

import pro.clean.main.activity.PowerActivity;
import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.util.TimeFormatter;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class PowerCompleteFragment extends BaseFragment2 {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View contentView = inflater.inflate(R.layout.fragment_power_complete,
		container, false);
	TextView messageView = (TextView) contentView
		.findViewById(R.id.complete_message);
	TextView timeView = (TextView) contentView
		.findViewById(R.id.complete_time);
	LinearLayout adLayout = (LinearLayout) contentView
		.findViewById(R.id.complete_advlayout);

	// When the flow was interrupted there is no extended time to report, so the time line is
	// hidden.
	if (((PowerActivity) activity).interrupted)
	{
		messageView.setText(R.string.optimized);
		timeView.setVisibility(View.GONE);
	}
	else
	{
		String timeExtend = TimeFormatter.formatDuration(activity,
				((PowerActivity) activity).getAnimDelta());
		timeView.setText(activity.getResources().getString(
				R.string.saving_complete_extend_time, timeExtend));
		timeView.setVisibility(View.VISIBLE);
	}

	// The view is only attached when one is returned.
	AdView adv = AdBannerManager.getInstance().getBannerView();
	if (adv != null) {
	    // The view may already hold an earlier ad view, so it is cleared, and the shared ad view
	    // is taken out of any earlier parent, before adding.
	    adLayout.removeAllViews();
	    if (adv.getParent() != null) {
		((ViewGroup) adv.getParent()).removeView(adv);
	    }
	    adLayout.addView(adv);
	}

	return contentView;
    }
}
