/*
 * List adapter for PopupListWindow that turns an array of string resource ids into text rows,
 * inflating each row through the owner's inflater and reading its text from the owner's activity.
 */
package pro.clean.main.activity.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 弹出窗的ListView适配器
 */
final class PopupListAdapter extends BaseAdapter {

	final PopupListWindow owner;

	private int itemIds[];

	public PopupListAdapter(PopupListWindow owner, int itemIds[]) {
		this.owner = owner;
		this.itemIds = itemIds;
	}

	private Integer getResId(int index) {
		return itemIds[index];
	}

	@Override
	public int getCount() {
		// A null array gives an empty list instead of failing.
		return itemIds == null ? 0 : itemIds.length;
	}

	@Override
	public Object getItem(int position) {
		return getResId(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// A recycled row is reused as it is; only its text and id are rewritten.
		TextView itemView = (TextView) contentView;
		if (itemView == null) {
			itemView = (TextView) owner.inflater.inflate(R.layout.popupwindow_list_item, parent, false);
		}
		itemView.setText(owner.activity.getResources().getString(getResId(position)));
		// The row's view id becomes its string resource id, the same value getItem returns, so a
		// clicked view tells which label it shows.
		itemView.setId(getResId(position));
		return itemView;
	}

}
