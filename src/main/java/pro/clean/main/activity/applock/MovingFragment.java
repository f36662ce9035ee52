/*
 * Shows the visible apps held by the shared AppSortManager and refreshes whenever that manager
 * reports a change. The fragment registers itself as callback in onCreateView and unregisters in
 * onDestroyView, so updates only arrive while its views exist. The same items list is handed to
 * the adapter and refilled in place on each change.
 */
package pro.clean.main.activity.applock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.model.AppInfo;
import pro.clean.main.mode.AppSortManager;
import pro.clean.main.mode.UpdateCallback;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class MovingFragment extends BaseFragment2 implements
		UpdateCallback {
	private TextView messageView;
	private ListView listView;
	private MovingAdapter adapter;
	private List items = new ArrayList();

	public static void reloadApps() {
		AppSortManager.getInstance().reloadApps();// Reload data
	}

	@Override
	public final void onChanged() {
		// The list is copied into items, not kept, so the adapter's list stays the same object
		// across updates.
		List list = AppSortManager.getInstance().getVisibleApps();

		// On a null or empty list the items are cleared, so the empty view shows, and the message
		// is hidden.
		if (list != null && list.size() > 0) {
			items.clear();
			items.addAll(list);
			adapter.setItems(items);
			messageView.setVisibility(View.VISIBLE);
		} else {
			items.clear();
			adapter.setItems(items);
			messageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the checked flag on every item in the list; it does not notify the adapter, so rows
	 * already on screen keep their old state until redrawn.
	 */
	public final void uncheckAll() {
		AppInfo cell = null;

		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			cell = (AppInfo) iterator.next();

			if (cell.isHasData())
				cell.setHasData(false);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The callback is registered before the views exist, so onChanged must not be invoked by
		// the manager before inflation finishes on this thread.
		AppSortManager.getInstance().registerCallback(this);

		View view = inflater.inflate(R.layout.fragment_moving, container,
				false);

		messageView = (TextView) view.findViewById(R.id.moving_message);
		listView = (ListView) view.findViewById(R.id.moving_listView);
		listView.setEmptyView(view.findViewById(R.id.moving_empty));

		adapter = new MovingAdapter(this, activity, items);
		listView.setAdapter(adapter);

		// The first fill is done directly rather than waiting for the next change from the
		// manager.
		onChanged();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AppSortManager.getInstance().unregisterCallback(this);
	}
}
