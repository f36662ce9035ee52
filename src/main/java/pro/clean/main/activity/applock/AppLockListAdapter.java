/*
 * Binds LockModeManager's groups to an expandable grid. Each AppGroup becomes a header whose title
 * depends on its selected flag, and each AppInfo becomes a row with icon, name, package and a lock
 * check. Rows are recycled through holders kept in view tags. Each bind attaches a fresh
 * AppLockItemClickListener that reaches back through the fragment and groups fields to update the
 * list.
 */
package pro.clean.main.activity.applock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pro.clean.main.model.AppGroup;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.StringUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class AppLockListAdapter extends BaseExpandableListAdapter {
	
	private LayoutInflater inflater;
	/**
	 * AppLockItemClickListener uses it to reach the activity and the grid's visible rows.
	 */
	final AppLockListFragment fragment;
	
	/**
	 * List owned by AppLockListFragment, which refills it in place; each entry is an AppGroup with
	 * its apps.
	 */
	List groups;

	public AppLockListAdapter(AppLockListFragment fragment, Context context, List groups) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
		this.groups = groups;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public int getGroupCount() {
		// A null list reads as no groups.
		return groups != null ? groups.size() : 0;
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		AppLockGroupHolder holder = null;
		
		// Inflate and look up the title only for a new view; a recycled one brings its holder in
		// the tag.
		if (convertView == null) {
			holder = new AppLockGroupHolder(this);
			convertView = inflater.inflate(R.layout.fragment_applock_list_group, parent, false);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.applock_list_group_name);
			
			convertView.setTag(holder);
		} else {
			holder = (AppLockGroupHolder) convertView.getTag();
		}
		
		AppGroup group = (AppGroup) groups.get(groupPosition);
		holder.titleView.setText(group.selected? R.string.applock_head_0 : R.string.applock_head_1);
		return convertView;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return ((AppGroup) groups.get(groupPosition)).apps.size();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		AppGroup groupItem = (AppGroup) groups.get(groupPosition);
		return groupItem.apps.get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Restarts at 0 in every group.
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		AppLockItemHolder holder = null;
		
		if (convertView == null) {
			holder = new AppLockItemHolder(this);
            convertView = inflater.inflate(R.layout.fragment_applock_list_item, parent, false);
            
            holder.iconView = (ImageView) convertView.findViewById(R.id.applock_list_item_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.applock_list_item_name);
            holder.pkgView = (TextView) convertView.findViewById(R.id.applock_list_item_pkg);
            holder.checkView = (ImageView) convertView.findViewById(R.id.applock_list_item_check);
            
            convertView.setTag(holder);
        } else {
        	holder = (AppLockItemHolder) convertView.getTag();
        }
		
		AppInfo item = (AppInfo) ((AppGroup) groups.get(groupPosition)).apps.get(childPosition);
		
		// A null icon falls back to the launcher icon, and an empty or null name falls back to the
		// unknown label.
		if (item.getIcon() != null) {
			holder.iconView.setImageDrawable(item.getIcon());
		} else {
			holder.iconView.setImageResource(R.drawable.ic_launcher);
		}
		
		if (!StringUtil.isEmpty(item.getName())) {
			holder.nameView.setText(item.getName());
		} else {
			holder.nameView.setText(R.string.unknown);
		}

		// AppLockItemClickListener matches this text to find the row, so it must stay the exact
		// package name.
		holder.pkgView.setText(item.getPackName());
		
		// hasCache is the lock flag. Rebinding a recycled view resets both the check state and its
		// listener, so the row never acts on an earlier item.
		holder.checkView.setSelected(item.isHasCache());
		holder.checkView.setOnClickListener(new AppLockItemClickListener(this, item));
		
		return convertView;
	}
}
