/*
 * Shows LockModeManager's app groups in an expandable grid with every group expanded. It registers
 * as the manager's refresh callback and fills the grid once on creation, then again on each
 * onChanged.
 */
package pro.clean.main.activity.applock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.mode.LockModeManager;
import pro.clean.main.mode.RefreshCallback;
import pro.clean.main.view.gridview.AnimatedExpandableGridView;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class AppLockListFragment extends BaseFragment2 implements ExpandableListView.OnGroupClickListener, RefreshCallback {
	
	/**
	 * Owned here and handed to the adapter; onChanged clears and refills it rather than replacing
	 * it.
	 */
	private List groups = new ArrayList();
	private AppLockListAdapter adapter;

	AnimatedExpandableGridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_applock_list, container, false);

		LockModeManager.getInstance().setCallback(this);
		gridView = (AnimatedExpandableGridView) rootView.findViewById(R.id.applock_list_gridView);
		gridView.setEmptyView(rootView.findViewById(R.id.applock_list_empty));
		gridView.setOnGroupClickListener(this);
		onChanged();
		return rootView;
	}

	@Override
	public void onChanged() {
		List list = LockModeManager.getInstance().getGroups();

		// A null or empty result keeps whatever the grid already shows.
		if (list != null && list.size() > 0) {
			groups.clear();
			groups.addAll(list);

			adapter = new AppLockListAdapter(this, activity, groups);
			gridView.setAdapter(adapter);

			// Groups are expanded only after the adapter is set, since their positions exist from
			// then on.
			for (int i = 0; i < adapter.getGroupCount(); ++i) {
				gridView.expandGroup(i);
			}
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Consuming every group click keeps the groups from collapsing.
		return true;
	}
}
