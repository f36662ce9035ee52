/*
 * Grid adapter for the running-app list: each cell shows an app's icon and name and a lock image
 * whose selected state is the app's checked flag, and tapping that image toggles the flag through
 * SpeedItemClickListener.
 */
package pro.clean.main.activity.fragment.speed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pro.clean.main.model.AppInfo;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class SpeedAppAdapter extends BaseAdapter
{
	final SpeedListFragment fragment;
	private List apps;

	public SpeedAppAdapter(SpeedListFragment fragment, List apps)
	{
		super();
		this.fragment = fragment;
		this.apps = apps;
	}

	public final int getCount()
	{
		// A null list shows as an empty grid.
		return apps != null ? apps.size() : 0;
	}

	public final Object getItem(int index)
	{
		return apps.get(index);
	}

	public final long getItemId(int index)
	{
		return index;
	}

	@Override
	public final View getView(int index, View view, ViewGroup viewGroup)
	{
		AppViewHolder viewHolder;
		// Only new cells inflate and look up their views; recycled cells reuse the holder stored
		// in the tag.
		if (view == null)
		{
			viewHolder = new AppViewHolder(this);
			view = LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_speed_list_item, viewGroup, false);
			viewHolder.iconView = (ImageView) view.findViewById(R.id.speed_item_image);
			viewHolder.nameView = (TextView) view.findViewById(R.id.speed_item_name);
			viewHolder.lockView = (ImageView) view.findViewById(R.id.speed_item_lock);
			view.setTag(viewHolder);
		} else
		{
			viewHolder = (AppViewHolder) view.getTag();
		}
		AppInfo app = (AppInfo) apps.get(index);
		if (app.getIcon() != null)
		{
			viewHolder.iconView.setImageDrawable(app.getIcon());
		} else
		{
			viewHolder.iconView.setImageResource(R.drawable.ic_launcher);
		}
		viewHolder.nameView.setText("" + app.getName());
		viewHolder.lockView.setSelected(app.isHasData());
		// A fresh listener on each bind ties the tap to the app now shown in this possibly
		// recycled cell.
		viewHolder.lockView.setOnClickListener(new SpeedItemClickListener(this, app, viewHolder.lockView));
		return view;
	}
}
