/*
 * Feeds the activity's app list into the power grid, showing each app's icon, name and a lock icon
 * whose selected state mirrors the app's hasData flag. Rows are recycled through a ViewHolder kept
 * in the view's tag.
 */
package pro.clean.main.activity.power.fragment;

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

final class PowerListAdapter extends BaseAdapter {
    final PowerListFragment fragment;

    private List items;

    public PowerListAdapter(PowerListFragment fragment, List items) {
	this.fragment = fragment;
	this.items = items;
    }

    @Override
    public final int getCount() {
	// A null list gives zero rows rather than failing.
	return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
	return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
	return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

	ViewHolder holder;
	// Only a new row is inflated and searched for its views; a recycled row reuses the holder from
	// its tag, so findViewById is not repeated on every scroll.
	if (convertView == null) {
	    holder = new ViewHolder(this);
	    convertView = LayoutInflater.from(
		    fragment.activity).inflate(
		    R.layout.fragment_speed_list_item, parent,
		    false);
	    holder.iconView = (ImageView) convertView
		    .findViewById(R.id.speed_item_image);
	    holder.nameView = (TextView) convertView
		    .findViewById(R.id.speed_item_name);
	    holder.lockView = (ImageView) convertView
		    .findViewById(R.id.speed_item_lock);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	AppInfo item = (AppInfo) items.get(position);

	// Missing icons fall back to the launcher icon and empty names to the unknown string, so a
	// recycled row never keeps the previous app's values.
	if (item.getIcon() != null)
	    holder.iconView.setImageDrawable(item.getIcon());
	else
	    holder.iconView.setImageResource(R.drawable.ic_launcher);

	if (StringUtil.isEmpty(item.getName()))
	    holder.nameView.setText(R.string.unknown);
	else
	    holder.nameView.setText(item.getName());

	holder.lockView.setSelected(item.isHasData());
	// The listener is replaced on every bind because a recycled row must toggle its new item, not
	// the one it showed before.
	holder.lockView.setOnClickListener(new ItemCheckListener(this,
		item, holder.lockView));
	return convertView;
    }
}
