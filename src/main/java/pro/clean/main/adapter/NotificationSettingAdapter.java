/*
 * Lists AppInfo entries as rows with an app icon, a name and a check view whose selected state
 * mirrors isHasCache. A missing icon falls back to ic_launcher, and an empty name falls back to
 * the unknown string. getView binds through a cached holder. bindView applies the same rules to an
 * already inflated row without a holder, looking up each view by id. No click listener is
 * attached, so the check view only reflects the model.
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
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class NotificationSettingAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List items;

	public NotificationSettingAdapter(Context context, List items) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	/**
	 * Refreshes one existing row in place, for example after a flag changes, without redrawing the
	 * whole list. A null view does nothing, and position must index the current list.
	 */
	public final void bindView(View view, int position) {
		if (view != null) {
			ImageView icon = (ImageView) view
					.findViewById(R.id.notification_setting_item_icon);
			TextView title = (TextView) view
					.findViewById(R.id.notification_setting_item_title);
			ImageView checkBox = (ImageView) view
					.findViewById(R.id.notification_setting_item_check);
			AppInfo item = (AppInfo) this.items.get(position);
			if (item.getIcon() != null) {
				icon.setImageDrawable(item.getIcon());
			} else {
				icon.setImageResource(R.drawable.ic_launcher);
			}
			if (!StringUtil.isEmpty(item.getName())) {
				title.setText(item.getName());
			} else {
				title.setText(R.string.unknown);
			}
			// The check view shows isHasCache, the same flag getView uses.
			checkBox.setSelected(item.isHasCache());
		}
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list reads as zero rows.
		return items != null ? this.items.size() : 0;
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
		NotificationSettingHolder holder;
		if (convertView == null) {
			holder = new NotificationSettingHolder(this);
			convertView = this.inflater.inflate(
					R.layout.notification_setting_item, null);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.notification_setting_item_icon));
			holder.title = ((TextView) convertView
					.findViewById(R.id.notification_setting_item_title));
			holder.checkBox = ((ImageView) convertView
					.findViewById(R.id.notification_setting_item_check));
			convertView.setTag(holder);
		} else {
			holder = (NotificationSettingHolder) convertView.getTag();
		}
		// Same fallbacks as bindView: ic_launcher for a null icon and the unknown string for an
		// empty name.
		AppInfo item = (AppInfo) this.items.get(position);
		if (item.getIcon() != null) {
			holder.icon.setImageDrawable(item.getIcon());
		} else {
			holder.icon.setImageResource(R.drawable.ic_launcher);
		}
		if (!StringUtil.isEmpty(item.getName())) {
			holder.title.setText(item.getName());
		} else {
			holder.title.setText(R.string.unknown);
		}

		holder.checkBox.setSelected(item.isHasCache());
		return convertView;
	}

}
