/*
 * Flips a group's checked flag when its check view is tapped and copies the new value to every
 * child in that group. It updates the row's count text directly and tells the hosting
 * CleanSmallActivity to update its clean button. The list is redrawn only when the group was
 * expanded at bind time.
 */
package pro.clean.main.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import pro.clean.main.activity.CleanSmallActivity;
import pro.clean.main.model.ItemGroup;
import pro.clean.main.model.ItemInfo;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class CompressGroupListener implements View.OnClickListener {

	final CompressAdapter adapter;
	final ItemGroup group;
	final CompressGroupHolder holder;
	final int groupPosition;
	final boolean expanded;

	CompressGroupListener(CompressAdapter compressAdapter, ItemGroup group,
			CompressGroupHolder compressGroupHolder, int groupPosition, boolean expanded) {
		this.adapter = compressAdapter;
		this.group = group;
		this.holder = compressGroupHolder;
		this.groupPosition = groupPosition;
		this.expanded = expanded;
	}

	@Override
	public final void onClick(View view) {
		boolean checked;
		if (!group.checked) {
			checked = true;
		} else {
			checked = false;
		}
		group.checked = checked;
		holder.checkBox.setSelected(checked);
		// The children are fetched again through adapter.groups at the bound position rather than
		// from the stored group reference.
		ArrayList children = ((ItemGroup) adapter.groups.get(groupPosition)).children;
	    for (Iterator it = children.iterator();it.hasNext();){
			
			ItemInfo child = (ItemInfo)it.next();
			
			child.setChecked(checked);
		}
		// The count follows the all-or-nothing toggle. For 4 children, checking shows 4 and
		// unchecking shows 0, without a rescan.
		holder.count.setText(adapter.context.getString(
				R.string.compress_sheet,
				checked ? group.children.size()
						: 0));
		((CleanSmallActivity) adapter.context).updateCleanButton();
		// When the group is collapsed, no child rows are on screen, so updating this row's own
		// views is enough.
		if (expanded) {
			adapter.notifyDataSetChanged();
		}
	}
}
