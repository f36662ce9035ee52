/*
 * Binds ApkManager's package groups to an expandable grid. Each group header shows the formatted
 * sum of its packages' sizes, in one of two strings chosen by the group's system flag. Each child
 * row shows icon, name, version, size and a selection check. The hasData flag holds the selection;
 * InstallItemClickListener flips it and calls back into the fragment. setPackages swaps the whole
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

import java.util.Iterator;
import java.util.List;

import pro.clean.main.model.AppGroup;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.StringUtil;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class InstallPackAdapter extends BaseExpandableListAdapter {
	
	/**
	 * May be null; getGroupCount then reports no groups.
	 */
	private List packs;
	private LayoutInflater inflater;
	
	private Context context;
	/**
	 * Lets InstallItemClickListener refresh the fragment's buttons.
	 */
	final InstallPackFragment fragment;
	
	public InstallPackAdapter(InstallPackFragment fragment, Context context, List packs) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.packs = packs;
	}
	
	/**
	 * Takes the new list as given and redraws; reloadPacks and PackageAddedReceiver call it.
	 */
	public final void setPackages(List list) {
		this.packs = list;
		notifyDataSetChanged();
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
		return packs != null ? packs.size() : 0;
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return packs.get(groupPosition);
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		InstallGroupHolder holder = null;
		
		if (convertView == null) {
			holder = new InstallGroupHolder(this);
			convertView = inflater.inflate(R.layout.fragment_applock_list_group, parent, false);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.applock_list_group_name);
			
			convertView.setTag(holder);
		} else {
			holder = (InstallGroupHolder) convertView.getTag();
		}
		
		AppGroup group = (AppGroup) packs.get(groupPosition);
		// Summed over the group's apps on every bind. For example, 1,000,000 and 500,000 give
		// 1,500,000 before formatting, and an empty group gives 0.
		long sum = 0;
		Iterator ite = ((AppGroup) packs.get(groupPosition)).apps.iterator();
		
		while (ite.hasNext()) {
			AppInfo info = (AppInfo) ite.next();
			sum += info.getCacheSize();
		}
		
		String sizeStr = SystemInfoUtil.formatSize(sum);

		// system selects install_yes, otherwise install_no; both take the formatted size as their
		// argument.
		if (group.system) {
			holder.titleView.setText(context.getResources().getString(R.string.install_yes, sizeStr));
		} else {
			holder.titleView.setText(context.getResources().getString(R.string.install_no, sizeStr));
		}
		
		return convertView;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return ((AppGroup) packs.get(groupPosition)).apps.size();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		AppGroup group = (AppGroup) packs.get(groupPosition);
		return group.apps.get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		InstallItemHolder holder = null;
		
		if (convertView == null) {
            holder = new InstallItemHolder(this);

			// Rows reuse the uninstall item layout and its view IDs.
			convertView = inflater.inflate(R.layout.fragment_uninstall_item, parent, false);
			
			holder.iconView = (ImageView) convertView.findViewById(R.id.uninstall_item_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.uninstall_item_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.uninstall_item_time);
            holder.sizeView = (TextView) convertView.findViewById(R.id.uninstall_item_size);
            holder.checkView = (ImageView) convertView.findViewById(R.id.uninstall_item_check);
            
            convertView.setTag(holder);
        } else {
        	holder = (InstallItemHolder) convertView.getTag();
        }
		
		AppInfo item = (AppInfo) ((AppGroup) packs.get(groupPosition)).apps.get(childPosition);
		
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
		
		// The time view shows the version, or 1.0 when the version is null.
		holder.timeView.setText(item.getVersion() != null ? item.getVersion() : "1.0");
		holder.sizeView.setText(SystemInfoUtil.formatSize(item.getCacheSize()));
		// The listener gets this holder so it can update the check without a rebind.
		holder.checkView.setSelected(item.isHasData());
		holder.checkView.setOnClickListener(new InstallItemClickListener(this, item, holder));

		return convertView;
	}
}
