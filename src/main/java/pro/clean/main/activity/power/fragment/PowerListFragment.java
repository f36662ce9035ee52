/*
 * Shows the scanned apps in a grid and starts a CleanTask when the clean button is tapped. The
 * list is the activity's items, shared with the adapter and the tasks, and the cleaning flag, set
 * and cleared by CleanTask, keeps a second tap from starting another run while one is going.
 */
package pro.clean.main.activity.power.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import pro.clean.main.activity.PowerActivity;
import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.AnimationHelper;
import pro.clean.main.util.DeviceUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class PowerListFragment extends BaseFragment2 {
    boolean cleaning;

    private TextView cleanButton;

    private TextView messageView;

    private GridView gridView;

    @Override
    public final void onClick(View v) {
	switch (v.getId()) {
	case R.id.list_button: {
	    if (cleaning)
		break;

	    // A clean needs at least one item with hasData set; with none, a toast asks for a
	    // selection and no task starts.
	    boolean selected = false;
	    for (AppInfo info : (List<AppInfo>) ((PowerActivity) activity).items) {
		if (info.isHasData()) {
		    selected = true;
		    break;
		}
	    }
	    if (!selected) {
	    	ToastUtil.showToast(activity, R.string.saving_list_selected);
	    	return;
	    }
	    new CleanTask(this).execute(new String[0]);
	    break;
	}
	}
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View contentView = inflater.inflate(R.layout.fragment_power_list,
		container, false);
	cleanButton = (TextView) contentView.findViewById(R.id.list_button);
	cleanButton.setOnClickListener(this);
	messageView = (TextView) contentView.findViewById(R.id.list_message);
	gridView = (GridView) contentView.findViewById(R.id.list_gridView);
	gridView.setEmptyView(contentView.findViewById(R.id.list_empty));
	// Large screens get six columns; other screens keep the grid's default count.
	if (DeviceUtil.isLargeScreen(activity)) {
		gridView.setNumColumns(6);
	}

	final List<AppInfo> items = ((PowerActivity) activity).items;
	messageView.setText(activity.getResources().getString(
		R.string.saving_list_message, items.size()));
	// With no apps the clean button stays hidden and no adapter is set, so the grid's empty view
	// shows instead.
	if (items == null || items.size() <= 0) {
		cleanButton.setVisibility(View.GONE);
	}
	else
	{
		PowerListAdapter adapter = new PowerListAdapter(this, items);
		gridView.setAdapter(adapter);
		AnimationHelper.startFadeIn(activity, cleanButton);
	}

	return contentView;
    }
}
