/*
 * First screen of the speed flow: it shows used and total memory, starts SpeedLoadTask to scan
 * running apps into a grid, and lets the user check apps and start SpeedCleanTask. The shared
 * items list is filled by the load task and read by the adapter, the click listener and the clean
 * task; each AppInfo's hasData flag serves as its checked state. Scan progress reaches the views
 * through handler, and the assemble view shows the scanned or selected size.
 */
package pro.clean.main.activity.fragment.speed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.model.AppInfo;
import pro.clean.main.model.StorageInfo;
import pro.clean.main.util.DeviceUtil;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.main.view.AssembleView;
import pro.clean.onenumber.cleanerr.ramcpu.R;

@SuppressLint("SetTextI18n")
public final class SpeedListFragment extends BaseFragment2
{
	// 内存对象
	@SuppressWarnings("FieldCanBeLocal")
	private TextView memoryView;
	// 信息说明控件
	TextView messageView;
	// 清理按钮
	TextView cleanButton;
	// 进度条
	ProgressBar progressBar;
	// gridView
	GridView gridView;
	// 空视图控件
	View emptyView;
	// 装配图对象
	AssembleView assembleView;
	// 扫描加载任务
	private SpeedLoadTask loadTask;
	// 清理大小
	long cleanedSize;
	/**
	 * Cleared and refilled in SpeedLoadTask.onPostExecute; being final, the adapter and both tasks
	 * always work on this same list.
	 */
	final List items = new ArrayList<AppInfo>();
	DecimalFormat decimalFormat = new DecimalFormat("###.0");
	/**
	 * Created with the fragment on the main thread, so scan progress posted by ProcessSpeedScanner
	 * updates the views on that thread.
	 */
	Handler handler = new SpeedHandler(this);

	/**
	 * Works only once onCreateView has created and executed the load task, since the task is made
	 * there and its cancel signal in onPreExecute.
	 */
	public void cancelLoading()
	{
		loadTask.cancel();
	}

	public long getSelectedSize()
	{
		// Sums the cache sizes of checked items and returns 0 when none are checked; for example,
		// checked sizes 300 and 700 give 1000.
		long totalSize = 0;
		for (Iterator iterator = items.iterator(); iterator.hasNext();)
		{
			AppInfo item = (AppInfo) iterator.next();
			if (item.isHasData())
			{
				totalSize += item.getCacheSize();
			}
		}
		return totalSize;
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.speed_list_button)
		{
			// The clean task starts only if at least one app is checked; otherwise a toast is
			// shown.
			boolean hasChecked = false;
			for (Iterator iterator = items.iterator(); iterator.hasNext();)
			{
				AppInfo item = (AppInfo) iterator.next();
				if (item.isHasData())
				{
					hasChecked = true;
					break;
				}
			}
			if (!hasChecked)
			{
				ToastUtil.showToast(activity, R.string.speed_seleced);
			} else
			{
				new SpeedCleanTask(this).execute();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_speed_list, container, false);
		cleanButton = (TextView) view.findViewById(R.id.speed_list_button);
		cleanButton.setOnClickListener(this);
		assembleView = (AssembleView) view.findViewById(R.id.speed_list_assemble);
		assembleView.setNumber(0);
		assembleView.setSuffix("B");
		assembleView.setMessage(R.string.speed_message);
		memoryView = (TextView) view.findViewById(R.id.speed_list_memory);
		messageView = (TextView) view.findViewById(R.id.speed_list_message);
		progressBar = (ProgressBar) view.findViewById(R.id.speed_list_progressBar);
		gridView = (GridView) view.findViewById(R.id.speed_list_gridView);
		emptyView = view.findViewById(R.id.speed_list_empty);
		// 平板电脑一行显示6个grid
		if (DeviceUtil.isLargeScreen(activity))
		{
			gridView.setNumColumns(6);
		}
		// 获取内存大小
		StorageInfo memoryInfo = SystemInfoUtil.getMemoryInfo(activity);
		// Shows used memory, computed as total minus available, then the total, separated by a
		// slash.
		memoryView.setText(SystemInfoUtil.formatSize(memoryInfo.totalBytes - memoryInfo.availBytes) + "/"
				+ SystemInfoUtil.formatSize(memoryInfo.totalBytes));
		// 开始扫描加载
		loadTask = new SpeedLoadTask(this);
		loadTask.execute();
		return view;
	}
}
