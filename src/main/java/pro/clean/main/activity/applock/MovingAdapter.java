/*
 * Backs the in-use app list: each row shows an app's icon, name and formatted cache size, plus a
 * menu button that opens that app's system details screen. Rows are inflated once and then
 * recycled through a ViewHolder stored in the view's tag. The owning fragment replaces the data
 * through setItems.
 */
package pro.clean.main.activity.applock;

import android.app.Activity;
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

/*
 * 正在使用列表适配器对象
 */
final class MovingAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	final MovingFragment fragment;
	Activity activity;

	public MovingAdapter(MovingFragment fragment, Activity activity, List list) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.items = list;
	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the ListView rebuilds its
	 * rows.
	 */
	public final void setItems(List list) {
		this.items = list;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final Object getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public final long getItemId(int index) {
		// The row position serves as the id, so ids are not stable across data changes.
		return index;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means no recycled row exists yet, so the row is inflated and its
		// views are looked up once and cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder(this);

			convertView = this.inflater.inflate(R.layout.fragment_moving_item,
					parent, false);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.moving_item_icon));
			holder.name = ((TextView) convertView
					.findViewById(R.id.moving_item_name));
			holder.size = ((TextView) convertView
					.findViewById(R.id.moving_item_size));

			holder.menu = ((TextView) convertView
					.findViewById(R.id.moving_item_menu));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AppInfo item = (AppInfo) this.items.get(position);

		// Missing icons fall back to the launcher icon, and empty names fall back to the "unknown"
		// string, so a recycled row never keeps the previous app's values.
		if (item.getIcon() != null) {
			holder.icon.setImageDrawable(item.getIcon());
		} else {
			holder.icon.setImageResource(R.drawable.ic_launcher);
		}

		if (!StringUtil.isEmpty(item.getName())) {
			holder.name.setText(item.getName());
		} else {
			holder.name.setText(R.string.unknown);
		}
		holder.size.setText(SystemInfoUtil.formatSize(item.getCacheSize()));
		// A new listener is set on each bind, so a recycled row's menu button always targets the
		// app now shown in it.
		holder.menu.setOnClickListener(new AppDetailsClickListener(this, item));

		return convertView;
	}
}
