/*
 * Lists APK files found by ApkManager, with all groups expanded and install and delete buttons
 * acting on the selected ones. It registers as ApkManager's update callback and rebuilds the
 * adapter on each onChanged. The adapter's rows flip selections and call updateButtons. A
 * PACKAGE_ADDED receiver, registered in onCreate and removed in onDestroy, passes a matching
 * package to ApkManager.deleteInstalledApk and resets the adapter's list.
 */
package pro.clean.main.activity.applock;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.activity.dialog.FileDeleteDialog;
import pro.clean.main.mode.ApkManager;
import pro.clean.main.mode.UpdateCallback;
import pro.clean.main.model.AppGroup;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.ToastUtil;
import pro.clean.main.view.gridview.AnimatedExpandableGridView;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class InstallPackFragment extends BaseFragment2 implements ExpandableListView.OnGroupClickListener, UpdateCallback {
	
	private TextView installButton;
	private TextView deleteButton;
	private LinearLayout buttonContainer;
	
	/**
	 * Registered from onCreate to onDestroy, longer than the view exists.
	 */
	private PackageAddedReceiver receiver;

	private AnimatedExpandableGridView gridView;
	/**
	 * Package-private so PackageAddedReceiver can push a new list into it; replaced on each
	 * onChanged.
	 */
	InstallPackAdapter adapter;
	
	/**
	 * Clears hasData on every package in ApkManager's groups. It is static, so it needs no
	 * fragment instance, but it expects getGroups to return a list.
	 */
	public static void clearSelection() {
		List groups = ApkManager.getInstance().getGroups();
		Iterator iterator = groups.iterator();
		while (iterator.hasNext()) {
			AppGroup group = (AppGroup) iterator.next();
			Iterator ite = group.apps.iterator();
			
			while (ite.hasNext()) {
				AppInfo item = (AppInfo) ite.next();

				if (item.isHasData()) {
					item.setHasData(false);
				}
			}
		}
	}
	
	/**
	 * Only installButton depends on the selection state; deleteButton is enabled in both branches.
	 */
	public final void updateButtons() {
		if (ApkManager.getInstance().getSelectionState() == 0) {
			installButton.setEnabled(false);
			deleteButton.setEnabled(true);
		} else {
			installButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
	}
	
	/**
	 * Runs deleteSelected first so the groups read next reflect the deletion. An empty result
	 * hides the buttons, and any other shows them.
	 */
	public final void reloadPacks() {
		ApkManager.getInstance().deleteSelected();
		List list = ApkManager.getInstance().getGroups();
		
		if (list == null || list.size() == 0) {
			buttonContainer.setVisibility(View.GONE);
		} else {
			buttonContainer.setVisibility(View.VISIBLE);
		}
		
		adapter.setPackages(list);
		updateButtons();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_installpack, container, false);
		buttonContainer = (LinearLayout) rootView.findViewById(R.id.install_button_view);
		installButton = (TextView) rootView.findViewById(R.id.install_button1);
		deleteButton = (TextView) rootView.findViewById(R.id.install_button2);
		installButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		gridView = (AnimatedExpandableGridView) rootView.findViewById(R.id.install_gridView);
		gridView.setEmptyView(rootView.findViewById(R.id.install_empty));
		gridView.setOnGroupClickListener(this);
		
		// The scan may still run: onChanged fills the grid now and again when it ends.
		ApkManager.getInstance().setCallback(this);
		onChanged();
		
		return rootView;
	}

	@Override
	public final void onChanged() {
		List list = ApkManager.getInstance().getGroups();
		
		// With no packages the empty view shows and the buttons stay hidden.
		if (list == null || list.size() == 0) {
			buttonContainer.setVisibility(View.GONE);
		} else {
			buttonContainer.setVisibility(View.VISIBLE);
		}
		// A new adapter is built even for an empty list, so the grid and its empty view always
		// follow the latest result.
		adapter = new InstallPackAdapter(this, activity, list);
		gridView.setAdapter(adapter);
			
		// Expanding after setAdapter opens every group; onGroupClick keeps them open.
		for (int i = 0; i < adapter.getGroupCount(); ++i) {
			gridView.expandGroup(i);
		}
	}

	@Override
	public void onClick(View view) {
		// Both buttons need at least one selected package; without one they show the
		// install_selected toast.
		switch (view.getId()) {
		case R.id.install_button1:
			if (!ApkManager.getInstance().hasSelection()) {
				ToastUtil.showToast(activity, R.string.install_selected);
			} else {
				ApkManager.getInstance().installSelected();
			}
			break;
		case R.id.install_button2:
			if (!ApkManager.getInstance().hasSelection()) {
				ToastUtil.showToast(activity, R.string.install_selected);
			} else {
				// Deletion is not done here but left to FileDeleteDialog.
				FileDeleteDialog dialog = new FileDeleteDialog(activity, 1);
				dialog.show();
			}
			break;
		}
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate, so it stays active while the view is absent; onDestroy must
		// unregister this same instance.
		receiver = new PackageAddedReceiver(this);
		IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		// PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs this scheme or it
		// matches none of them.
		filter.addDataScheme("package");
		activity.registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// on the activity.
		activity.unregisterReceiver(receiver);
	}
}
