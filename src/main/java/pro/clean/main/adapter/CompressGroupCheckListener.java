/*
 * Flips a group's check state and copies it to every child in the group. It then sets the visible
 * count and has CompressActivity refresh.
 */
package pro.clean.main.adapter;

import android.view.View;

import java.util.ArrayList;

import pro.clean.main.activity.CompressActivity;
import pro.clean.main.model.ItemGroup;
import pro.clean.main.model.ItemInfo;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class CompressGroupCheckListener implements View.OnClickListener {
    final CompressGroupAdapter adapter;
    final ItemGroup group;
    final CompressGroupViewHolder holder;
    final int groupPosition;
    final boolean expanded;

    CompressGroupCheckListener(CompressGroupAdapter adapter, ItemGroup group,
            CompressGroupViewHolder holder, int groupPosition, boolean expanded) {
        this.adapter = adapter;
        this.group = group;
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.expanded = expanded;
    }

    @Override
    public void onClick(View v) {
        group.checked = !group.checked;
        holder.checkView.setSelected(group.checked);
        // The children are read from adapter.groups at the position captured at bind time, not
        // from the group field.
        for (ItemInfo child : (ArrayList<ItemInfo>) ((ItemGroup) adapter.groups.get(groupPosition)).children) {
            child.setChecked(group.checked);
        }
        // The count is set directly: the full child count when checked, 0 when not; e.g. five
        // children give 5 or 0.
        holder.countView.setText(adapter.context.getString(R.string.compress_sheet, group.checked ? group.children.size() : 0));
        ((CompressActivity) adapter.context).refreshList();
        // The adapter redraws only if the group was expanded at bind time, so that visible child
        // check marks catch up.
        if (expanded) {
            adapter.notifyDataSetChanged();
        }
    }
}
