/*
 * Toggles one image item's checked state from its check mark, has CompressActivity refresh, then
 * has the adapter redraw.
 */
package pro.clean.main.adapter;

import android.view.View;

import pro.clean.main.activity.CompressActivity;
import pro.clean.main.model.ItemInfo;

final class CompressChildCheckListener implements View.OnClickListener {
    final CompressGroupAdapter adapter;
    final ItemInfo child;
    final CompressChildViewHolder holder;

    CompressChildCheckListener(CompressGroupAdapter adapter, ItemInfo child, CompressChildViewHolder holder) {
        this.adapter = adapter;
        this.child = child;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        child.setChecked(!child.isChecked());
        holder.checkView.setSelected(child.isChecked());
        ((CompressActivity) adapter.context).refreshList();
        // Redrawing rebinds the group rows, and getGroupView recounts the checked children, so the
        // group's count follows this change.
        adapter.notifyDataSetChanged();
    }
}
