/*
 * Backs an expandable list in which each ItemGroup in groups is a header row and each ItemInfo in
 * its children list is a row with a file thumbnail and a check view. Group rows show the group
 * name, how many children are checked, the expanded state and a group check. Check clicks go to
 * CompressChildListener and CompressGroupListener, which change the model and call back into the
 * host by casting context, so the Context passed in must be a CleanSmallActivity. onGroupExpanded
 * and onGroupCollapsed keep each group's expanded flag in step, so getGroupView can draw the
 * indicator.
 */
package pro.clean.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pro.clean.main.model.ItemGroup;
import pro.clean.main.model.ItemInfo;
import pro.clean.onenumber.cleanerr.ramcpu.R;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageRequest;

public final class CompressAdapter extends BaseExpandableListAdapter {

	/**
	 * Package-private so the listeners can reach the host activity through it and cast it to
	 * CleanSmallActivity.
	 */
	Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements are cast to ItemGroup everywhere. The listeners also read it by
	 * group position.
	 */
	ArrayList groups;

	public CompressAdapter(Context context, ArrayList groups) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.groups = groups;
	}

	/**
	 * Counts the checked children with a linear scan each time a group row is bound. For example,
	 * a group of 5 children with 2 checked yields 2 for the compress_sheet text.
	 */
	private int countCheckedChildren(int groupPosition) {
		int checkedNum = 0;
		ItemGroup group = (ItemGroup) groups.get(groupPosition);

		for (ItemInfo child : (ArrayList<ItemInfo>) group.children) {
			if (child.isChecked()) {
				checkedNum++;
			}
		}
		return checkedNum;
	}

	/**
	 * Swaps the list reference and redraws. The same list object is then read and mutated by the
	 * listeners.
	 */
	public final void setGroups(ArrayList groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		ItemGroup parentItem = (ItemGroup) groups.get(groupPosition);
		return parentItem.children.get(childPosition);
	}

	/**
	 * Returns the bare child position, which matches hasStableIds returning false.
	 */
	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CompressChildHolder holder = null;
		// View-holder pattern: a row's views are looked up once and kept in the tag, and recycled
		// rows reuse them.
		if (convertView == null) {
			holder = new CompressChildHolder(this);
			convertView = this.inflater.inflate(
					R.layout.activity_compress_item_1, parent, false);

			holder.icon = ((ImageView) convertView
					.findViewById(R.id.compress_item_child_image));
			holder.checkBox = ((ImageView) convertView
					.findViewById(R.id.compress_item_child_check));
			convertView.setTag(holder);
		} else {
			holder = (CompressChildHolder) convertView.getTag();
		}
		ItemGroup parentItem = (ItemGroup) groups.get(groupPosition);

		ItemInfo child = (ItemInfo) parentItem.children.get(childPosition);
		// A fresh request is built on each bind from the child's path with the file scheme. A 500
		// by 500 bound and RGB_565, at 2 bytes per pixel against 4 for ARGB_8888, keep decoded
		// thumbnails small. resId names the default picture drawable handed to the loader.
		ImageRequest req = new ImageRequest();
		req.uri = child.getPath();
		req.width = 500;
		req.height = 500;
		req.cropToFit = false;
		req.config = Bitmap.Config.RGB_565;
		req.type = 0;
		req.scheme = "file";
		req.resId = R.drawable.default_picture_icon;

		ImageLoader.getInstance().display(holder.icon, req);
		holder.checkBox.setSelected(child.isChecked());
		// A new listener is attached on every bind, so a recycled row's click always toggles the
		// child it now shows.
		holder.checkBox.setOnClickListener(new CompressChildListener(this,
				child, holder));
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return ((ItemGroup) groups.get(groupPosition)).children.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		// A null list reads as zero groups.
		return groups != null ? groups.size() : 0;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CompressGroupHolder holder;
		if (convertView == null) {
			holder = new CompressGroupHolder(this);
			convertView = this.inflater.inflate(
					R.layout.activity_compress_item_0, parent, false);

			holder.name = ((TextView) convertView
					.findViewById(R.id.compress_item_group_name));
			holder.count = ((TextView) convertView
					.findViewById(R.id.compress_item_group_count));
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.compress_item_group_icon));
			holder.checkBox = ((ImageView) convertView
					.findViewById(R.id.compress_item_group_check));

			convertView.setTag(holder);
		} else {
			holder = (CompressGroupHolder) convertView.getTag();
		}
		ItemGroup group = (ItemGroup) groups.get(groupPosition);
		holder.name.setText(group.name + "");
		// The count is recomputed on every bind, so the notifyDataSetChanged after a child click
		// is what refreshes this number.
		holder.count.setText(context.getString(R.string.compress_sheet,
				countCheckedChildren(groupPosition)));
		// The icon's selected state mirrors the expanded flag that the expand and collapse
		// callbacks keep.
		holder.icon.setSelected(group.expanded);
		holder.checkBox.setSelected(group.checked);
		// isExpanded is captured so the listener can skip a full redraw when no child rows are
		// visible.
		holder.checkBox.setOnClickListener(new CompressGroupListener(this,
				group, holder, groupPosition, isExpanded));

		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Records the state on the model so a later getGroupView draws the collapsed indicator.
	 */
	@Override
	public final void onGroupCollapsed(int groupPosition) {
		((ItemGroup) groups.get(groupPosition)).expanded = false;
	}

	/**
	 * Records the state on the model so a later getGroupView draws the expanded indicator.
	 */
	@Override
	public final void onGroupExpanded(int groupPosition) {
		((ItemGroup) groups.get(groupPosition)).expanded = true;
	}
}
