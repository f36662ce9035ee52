/*
 * Scans running apps for SpeedListFragment in the background and sets MyApplication.speedScanning
 * for the length of the scan. It then fills the grid, or leaves the screen through
 * SpeedActivity.onBackPressed if cancel was called.
 */
package pro.clean.main.activity.fragment.speed;

import android.os.AsyncTask;
import android.view.View;

import com.lb.library.CancelSignal;

import java.util.List;

import pro.clean.main.activity.SpeedActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.AnimationHelper;
import pro.clean.main.util.ProcessSpeedScanner;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class SpeedLoadTask extends AsyncTask
{
	final SpeedListFragment fragment;
	// 扫描取消控制器
	private CancelSignal controller;

	SpeedLoadTask(SpeedListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public void cancel()
	{
		controller.cancel();
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		// Passes the cancel signal and the fragment's main-thread handler to the scanner; the list
		// it returns becomes the result.
		return ProcessSpeedScanner.scanProcessSpeed(fragment.activity, controller, fragment.handler);
	}

	protected final void onPostExecute(Object result)
	{
		List list = (List) result;
		MyApplication.speedScanning = false;
		if (controller.isCancelled())
		{
			((SpeedActivity) fragment.activity).onBackPressed();
		} else
		{
			fragment.messageView.setText(R.string.speed_running_apps);
			// The empty view is attached only after scanning, so it does not show while loading;
			// the clean button appears only when there are items.
			fragment.gridView.setEmptyView(fragment.emptyView);
			fragment.items.clear();
			fragment.items.addAll(list);
			// 是否有数据
			if (fragment.items != null && fragment.items.size() > 0)
			{
				// 显示数据
				SpeedAppAdapter adapter = new SpeedAppAdapter(fragment, fragment.items);
				fragment.gridView.setAdapter(adapter);
				// 显示按钮
				fragment.cleanButton.setVisibility(View.VISIBLE);
				AnimationHelper.startFadeIn(fragment.activity, fragment.cleanButton);
			}
		}
	}

	protected final void onPreExecute()
	{
		MyApplication.speedScanning = true;
		fragment.messageView.setText(R.string.scaning);
		// Created here, on the main thread before doInBackground, so the signal exists for the
		// scan and for any cancel made after execute returns.
		controller = new CancelSignal();
	}
}
