/*
 * Runs the clean for the checked apps off the main thread: it records the start time, kills each
 * checked app's background process while adding its cache size to SpeedActivity.elapsedTime, then
 * shows SpeedActivity's fragment 1. SpeedCompleteFragment later displays that total.
 */
package pro.clean.main.activity.fragment.speed;

import android.os.AsyncTask;

import java.util.Iterator;

import pro.clean.main.activity.SpeedActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.AppIconUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class SpeedCleanTask extends AsyncTask
{
	final SpeedListFragment fragment;

	SpeedCleanTask(SpeedListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	protected final Object doInBackground(Object[] params)
	{
		Iterator iterator = fragment.items.iterator();
		do
		{
			if (!iterator.hasNext())
			{
				break;
			}
			AppInfo appInfo = (AppInfo) iterator.next();
			// Only checked apps count toward the total and have their processes killed.
			if (appInfo.isHasData())
			{
				((SpeedActivity) fragment.activity).elapsedTime += appInfo.getCacheSize();
				AppIconUtil.killBackgroundProcess(fragment.activity, appInfo.getPackName());
			}
		} while (true);
		return null;
	}

	protected final void onPostExecute(Object result)
	{
		ToastUtil.showToast(fragment.activity, R.string.cleaning_complete);
		((SpeedActivity) fragment.activity).showFragment(1);
	}

	protected final void onPreExecute()
	{
		ToastUtil.showToast(fragment.activity, R.string.cleaning);
		// The timestamp is saved when the clean starts, before any process is killed.
		MyApplication.appConfig.setSpeedTime(System.currentTimeMillis());
	}
}
