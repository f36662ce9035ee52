/*
 * Flips an AppInfo's hasData flag when its check mark is tapped and shows the new state on the
 * mark; no adapter refresh or activity call follows.
 */
package pro.clean.main.adapter;

import android.view.View;

import pro.clean.main.model.AppInfo;

final class UninstallCheckListener implements View.OnClickListener {
    final UninstallAdapter adapter;
    final UninstallViewHolder holder;
    final AppInfo item;

    UninstallCheckListener(UninstallAdapter adapter, AppInfo item, UninstallViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean hasData = !item.isHasData();
        item.setHasData(hasData);
        // Only this row's mark changes; other rows keep what they last bound.
        holder.checkView.setSelected(hasData);
    }
}
