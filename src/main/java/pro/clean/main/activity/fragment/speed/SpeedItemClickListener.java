/*
 * Toggles one app's checked flag when its lock image is tapped, mirrors the flag in the image's
 * selected state, and redisplays the total cache size of all checked apps.
 */
package pro.clean.main.activity.fragment.speed;

import android.view.View;
import android.widget.ImageView;

import pro.clean.main.model.AppInfo;
import pro.clean.main.model.SizeInfo;
import pro.clean.main.util.SystemInfoUtil;

final class SpeedItemClickListener implements View.OnClickListener
{
	final SpeedAppAdapter adapter;
	final AppInfo appInfo;
	final ImageView lockView;

	SpeedItemClickListener(SpeedAppAdapter speedAppAdapter, AppInfo appInfo, ImageView lockView)
	{
		super();
		this.adapter = speedAppAdapter;
		this.appInfo = appInfo;
		this.lockView = lockView;
	}

	@Override
	public final void onClick(View view)
	{
		boolean checked = !appInfo.isHasData();
		appInfo.setHasData(checked);
		lockView.setSelected(checked);
		// The total is recomputed over every item rather than adjusted, so it stays right after
		// repeated taps; a zero total shows as 0 B.
		long totalSize = adapter.fragment.getSelectedSize();
		if (totalSize == 0)
		{
			adapter.fragment.assembleView.setNumber(0);
			adapter.fragment.assembleView.setSuffix("B");
		} else
		{
			SizeInfo sizeInfo = SystemInfoUtil.toSizeInfo(totalSize);
			adapter.fragment.assembleView.setNumberText(adapter.fragment.decimalFormat.format(sizeInfo.size));
			adapter.fragment.assembleView.setSuffix(sizeInfo.unit);
		}
	}
}
