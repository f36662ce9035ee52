/*
 * Lists installed apps from the shared AppSortManager with their count, total size and sort order,
 * and uninstalls the apps the user has checked. Checked apps are sent to the system uninstall
 * screen one by one and remembered in removedItems; PackageRemovedReceiver later matches removal
 * broadcasts against that list and drops confirmed apps from the manager, which then calls
 * onChanged to refresh the screen. The receiver lives from onCreate to onDestroy, while the
 * manager callback lives from onCreateView to onDestroyView.
 */
package pro.clean.main.activity.applock;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.activity.dialog.ItemChosenListener;
import pro.clean.main.activity.dialog.PopupListWindow;
import pro.clean.main.adapter.UninstallAdapter;
import pro.clean.main.model.AppInfo;
import pro.clean.main.mode.AppSortManager;
import pro.clean.main.mode.UpdateCallback;
import pro.clean.main.util.LoadingDialog;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/*
 * 软件卸载内容
 */
public final class UninstallFragment extends BaseFragment2 implements
		ItemChosenListener, UpdateCallback {
	private TextView countText, sizeText, sortText;
	private ListView listView;
	private UninstallAdapter adapter;
	private PopupListWindow sortHelper;
	private final int[] sortLabels = { R.string.uninstall_sort_0,
			R.string.uninstall_sort_1 };

	private List items = new ArrayList();

	// 排序内容
	private LinearLayout sortLayout;// 排序按钮
	private PackageRemovedReceiver receiver; // 监听卸载
	/**
	 * Shared with PackageRemovedReceiver, which removes an entry once its removal broadcast
	 * arrives.
	 */
	List removedItems = new ArrayList(); // 卸载的项目

	@Override
	public final void onChanged() {
		// The loading dialog is closed only once the manager has finished loading.
		if (!AppSortManager.loading)
			LoadingDialog.getInstance().dismiss();

		List list = AppSortManager.getInstance().getApps();

		// On a null or empty list the items are cleared, while the counters and the sort label keep
		// their previous text.
		if (list != null && list.size() != 0) {
			this.items.clear();
			this.items.addAll(list);

			this.adapter.setItems(this.items);

			// The total is the sum of each app's cache size; for example 10 MB, 5 MB and 1 MB give
			// 16 MB, formatted for the size label.
			long size = 0L;
			AppInfo cell = null;

			for (Iterator it = this.items.iterator(); it.hasNext();) {
				cell = (AppInfo) it.next();
				size += cell.getCacheSize();
			}
			this.countText.setText(activity.getString(
					R.string.uninstall_number, this.items.size()));
			this.sizeText.setText(activity.getString(R.string.uninstall_storage,
					SystemInfoUtil.formatSize(size)));
			this.sortText.setText(AppSortManager.getInstance().getSortLabel());
		} else {
			this.items.clear();
			this.adapter.setItems(this.items);
		}
	}

	// 选择排序方式
	@Override
	public final void onItemChosen(int index) {
		// Only indices 0 and 1 change the sort mode, matching the two labels given to the popup;
		// other indices are ignored.
		switch (index) {
		case 0:
			AppSortManager.getInstance().setSortMode(0);
			break;
		case 1:
			AppSortManager.getInstance().setSortMode(1);
			break;
		}
	}

	/**
	 * Clears the checked flag on every listed app without notifying the adapter.
	 */
	public final void uncheckAll() {
		AppInfo cell = null;

		for (Iterator it = items.iterator(); it.hasNext();) {
			cell = (AppInfo) it.next();
			if (cell.isHasData())
				cell.setHasData(false);
		}
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.uninstall_button: // 清理(卸载) 按钮单击事件
			boolean hasChecked = false;

			// A first pass only checks whether anything is selected, so the toast is shown instead
			// of launching no uninstall screens.
			for (Iterator it = this.items.iterator(); it.hasNext();)
				if (((AppInfo) it.next()).isHasData()) {
					hasChecked = true;
					break;
				}
			
			if (!hasChecked) {
				ToastUtil
						.showToast(this.activity, R.string.uninstall_selected);
				return;
			}
			
			AppInfo cell = null;
			
			// One system uninstall screen is started per checked app; each app is added to
			// removedItems even when starting that screen failed.
			for (Iterator it = this.items.iterator(); it.hasNext();) {
				cell = (AppInfo) it.next();
				
				if (cell.isHasData()) {
					String packageName = cell.getPackName();
					
					try {
						Intent intent = new Intent("android.intent.action.DELETE");
						intent.setData(Uri.parse("package:" + packageName));
						activity.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					removedItems.add(cell);
				}
			}
			break;
		case R.id.uninstall_sort: // 排序按钮单击事件
			// The listener is set on each show, so the chosen index is routed to onItemChosen.
			sortHelper.show(this.sortLayout);
			sortHelper.setListener(this);
			break;
		}
	}

	// 注册接收软件卸载信息广播
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sortHelper = new PopupListWindow(this.activity, sortLabels);

		receiver = new PackageRemovedReceiver(this);
		// The "package" data scheme is needed, since removal broadcasts carry a package URI and a
		// filter without a scheme would not match them.
		IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
		filter.addDataScheme("package");
		activity.registerReceiver(receiver, filter);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		AppSortManager.getInstance().registerCallback(this);

		View view = inflater.inflate(R.layout.fragment_uninstall, container,
				false);
		view.findViewById(R.id.uninstall_button).setOnClickListener(this);

		this.sortLayout = ((LinearLayout) view.findViewById(R.id.uninstall_sort));
		this.sortLayout.setOnClickListener(this);

		this.countText = ((TextView) view.findViewById(R.id.uninstall_number));
		this.sizeText = ((TextView) view.findViewById(R.id.uninstall_size));
		this.sortText = ((TextView) view.findViewById(R.id.uninstall_sort_text));

		this.listView = ((ListView) view.findViewById(R.id.uninstall_listView));
		this.listView.setEmptyView(view.findViewById(R.id.uninstall_empty));

		this.adapter = new UninstallAdapter(activity, items);
		this.listView.setAdapter(this.adapter);

		// The dialog is shown while the manager is still loading; onChanged closes it once loading
		// has ended.
		if (AppSortManager.loading)
			LoadingDialog.getInstance().show(activity);

		onChanged();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AppSortManager.getInstance().unregisterCallback(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver is released with the fragment.
		this.activity.unregisterReceiver(receiver);
	}
}
