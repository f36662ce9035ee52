/*
 * Applies scan progress on the main thread: message 0 carries a progress value in arg1 and,
 * optionally, a found app in obj. That app's cache size is added to the fragment's running total,
 * which the assemble view shows.
 */
package pro.clean.main.activity.fragment.speed;

import android.os.Handler;
import android.os.Message;

import pro.clean.main.model.AppInfo;
import pro.clean.main.model.SizeInfo;
import pro.clean.main.util.SystemInfoUtil;

final class SpeedHandler extends Handler
{
	final SpeedListFragment fragment;

	SpeedHandler(SpeedListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 0:
				int progress = message.arg1;
				fragment.progressBar.setProgress(progress);
				AppInfo appInfo = (AppInfo) message.obj;
				if (appInfo != null)
				{
					fragment.cleanedSize += appInfo.getCacheSize();
					// A zero total shows as 0 B; otherwise the scaled size is formatted with
					// ###.0, so 1.5 shows as 1.5, 12 as 12.0 and 0.5 as .5.
					if (fragment.cleanedSize == 0)
					{
						fragment.assembleView.setNumber(0);
						fragment.assembleView.setSuffix("B");
					} else
					{
						SizeInfo sizeInfo = SystemInfoUtil.toSizeInfo(fragment.cleanedSize);
						fragment.assembleView.setNumberText(fragment.decimalFormat.format(sizeInfo.size));
						fragment.assembleView.setSuffix(sizeInfo.unit);
					}
				}
				break;

			default:
				break;
		}
	}
}
