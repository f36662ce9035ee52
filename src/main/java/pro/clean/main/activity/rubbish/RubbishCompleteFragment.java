package pro.clean.main.activity.rubbish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ijoysoft.ad.AdBannerManager;

import pro.clean.main.activity.RubbishActivity;
import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Final screen after a scan or clean. Reads its message from state the hosting RubbishActivity set
 * before this fragment was shown.
 */
public final class RubbishCompleteFragment extends BaseFragment2 {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_rubbish_complete, container, false);
		TextView tv = (TextView) view.findViewById(R.id.rubbish_complete_message);
		LinearLayout advLayout = (LinearLayout) view.findViewById(R.id.rubbish_complete_advlayout);
		// When needsComplete is set the screen only says the device is optimized; otherwise it
		// reports the freed size taken from the activity's totalSize.
		if (((RubbishActivity) activity).needsComplete) {
			tv.setText(R.string.optimized);
		} else {
			tv.setText(activity.getResources().getString(R.string.clean_complete_message, SystemInfoUtil.formatSize(((RubbishActivity) activity).totalSize)));
		}
		// The shared banner may already sit in another parent, so it is taken out of that parent
		// and the layout emptied first; the banner is added only when one exists.
		AdView adView = AdBannerManager.getInstance().getBannerView();
		if (adView != null) {
			advLayout.removeAllViews();
			if (adView.getParent() != null) {
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			advLayout.addView(adView);
		}
		return view;
	}
}
