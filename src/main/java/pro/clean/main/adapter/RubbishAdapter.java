/*
 * Lists AppInfo entries for one category as rows with an icon, a name, a description, a cache size
 * and a check view bound to the entry's hasData flag. Tapping the check goes to
 * RubbishCheckListener, which uses the category and the Context, so the Context must be a
 * RubbishActivity. The list starts null, and the list shows no rows until setItems supplies one.
 */
package pro.clean.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pro.clean.main.model.AppInfo;
import pro.clean.main.util.StringUtil;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class RubbishAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Handed back to the activity on each toggle so it can update that category's own check state.
	 */
	int category;

	public RubbishAdapter(Context context, int category) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// Starts empty, and getCount treats null as zero rows until setItems is called.
		this.items = null;
		this.category = category;
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list reads as zero rows.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RubbishHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.fragment_rubbish_listview_item, parent, false);
			holder = new RubbishHolder(this);
			holder.icon = ((ImageView) convertView.findViewById(R.id.rubbish_listView_item_image));
			holder.name = ((TextView) convertView.findViewById(R.id.rubbish_listView_item_name));
			holder.desc = ((TextView) convertView.findViewById(R.id.rubbish_listView_item_desc));
			holder.size = ((TextView) convertView.findViewById(R.id.rubbish_listView_item_size));
			holder.checkBox = ((ImageView) convertView.findViewById(R.id.rubbish_listView_item_check));
			convertView.setTag(holder);
		} else {
			holder = (RubbishHolder) convertView.getTag();
		}
		AppInfo item = (AppInfo) items.get(position);
		if (item.getIcon() == null) {
			holder.icon.setImageResource(R.drawable.ic_launcher);
		} else {
			holder.icon.setImageDrawable(item.getIcon());
		}

		if (!StringUtil.isEmpty(item.getName())) {
			holder.name.setText(item.getName());
		} else {
			holder.name.setText(R.string.unknown);
		}

		// A null label shows the clean_suggest text instead.
		holder.desc.setText(item.getLabel() == null ? context.getResources().getString(R.string.clean_suggest) : item.getLabel() + "");

		// The size column shows the cache size, while the check view mirrors hasData, a separate
		// flag.
		holder.size.setText(SystemInfoUtil.formatSize(item.getCacheSize()));
		holder.checkBox.setSelected(item.isHasData());
		// Only the check view is passed, so the listener updates exactly this row's check view. A
		// new listener per bind keeps a recycled row tied to its current item.
		holder.checkBox.setOnClickListener(new RubbishCheckListener(this, item, holder.checkBox));//设置点击事件
		return convertView;
	}
}
