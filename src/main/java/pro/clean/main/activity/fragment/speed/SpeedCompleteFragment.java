/*
 * Builds the finished screen of the speed flow: either a plain optimised message or the amount of
 * memory freed, taken from SpeedActivity.elapsedTime, plus the shared banner ad when one is
 * available.
 */
package pro.clean.main.activity.fragment.speed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ijoysoft.ad.AdBannerManager;

import pro.clean.main.activity.SpeedActivity;
import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** 加速 */
@SuppressLint("SetTextI18n")
public final class SpeedCompleteFragment extends BaseFragment2
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_speed_complete, container, false);
		TextView memoryView = (TextView) view.findViewById(R.id.speed_complete_memory);
		TextView message = (TextView) view.findViewById(R.id.speed_complete_message);
		LinearLayout advertSpace = (LinearLayout) view.findViewById(R.id.speed_complete_advlayout);
		// 优化完成
		if (((SpeedActivity) activity).showComplete)
		{
			memoryView.setText(R.string.optimized);
			message.setVisibility(View.GONE);
		} else
		{
			// elapsedTime holds the cache sizes summed by SpeedCleanTask, formatted into the
			// speed_free_memory string.
			long releasedMemory = ((SpeedActivity) activity).elapsedTime;
			String text = activity.getString(R.string.speed_free_memory,
					SystemInfoUtil.formatSize(releasedMemory));
			memoryView.setText(text);
			message.setVisibility(View.VISIBLE);
		}
		// 广告条
		AdView adView = AdBannerManager.getInstance().getBannerView();
		if (adView != null)
		{
			advertSpace.removeAllViews();
			// The banner view is shared and a View can have only one parent, so it is detached
			// from wherever it was shown before; addView would throw otherwise.
			if (adView.getParent() != null) {
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			advertSpace.addView(adView);
		}
		return view;
	}
}
