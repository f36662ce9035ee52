/*
 * Kills the background processes of the apps selected in the power list, off the UI thread.
 * onPreExecute raises the fragment's cleaning flag, which makes PowerListFragment ignore further
 * clean taps, and records the start time as the power time; onPostExecute lowers the flag,
 * refreshes the activity's animation and moves it to stage 3.
 */
package pro.clean.main.activity.power.fragment;

import android.os.AsyncTask;

import java.util.List;

import pro.clean.main.activity.PowerActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.AppIconUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class CleanTask extends AsyncTask {
    final PowerListFragment fragment;

    CleanTask(PowerListFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
		List<AppInfo> items = ((PowerActivity) fragment.activity).items;
	for (AppInfo info : items) {
	    // hasData is the selection flag that the lock icon in the list toggles.
	    if (info.isHasData())
			AppIconUtil.killBackgroundProcess(fragment.activity, info.getPackName());
	}
	return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
	fragment.cleaning = false;

	ToastUtil.showToast(fragment.activity, R.string.cleaning_complete);

	((PowerActivity) fragment.activity).updateAnimation();
	((PowerActivity) fragment.activity).showStage(3);
    }

    @Override
    protected final void onPreExecute() {
	fragment.cleaning = true;

	ToastUtil.showToast(fragment.activity, R.string.cleaning);

	MyApplication.appConfig.setPowerTime(System.currentTimeMillis());
    }
}
