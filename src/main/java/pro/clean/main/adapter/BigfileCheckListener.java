/*
 * Toggles a CleanRecord's done flag from its row's check mark, keeps the mark in step, and has
 * BigfileActivity update its clean button.
 */
package pro.clean.main.adapter;

import android.view.View;

import pro.clean.main.activity.BigfileActivity;
import pro.clean.main.model.CleanRecord;

final class BigfileCheckListener implements View.OnClickListener {
    final BigfileAdapter adapter;
    final CleanRecord item;
    final BigfileViewHolder holder;

    BigfileCheckListener(BigfileAdapter adapter, CleanRecord item, BigfileViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean done = !item.isDone();
        // The record changes first, so updateCleanButton sees the new state; the adapter's context
        // must be a BigfileActivity or the cast throws.
        item.setDone(done);
        holder.checkView.setSelected(done);
        ((BigfileActivity) adapter.context).updateCleanButton();
    }
}
