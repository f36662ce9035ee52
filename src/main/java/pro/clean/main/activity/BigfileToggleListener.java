package pro.clean.main.activity;

import android.view.View;

/**
 * Expands or collapses one group of the big-file screen; the index is the group's row.
 */
final class BigfileToggleListener implements View.OnClickListener {

    final BigfileActivity activity;
    private int itemIndex;

    public BigfileToggleListener(BigfileActivity activity, int i) {
        this.activity = activity;
        itemIndex = i;
    }

    @Override
    public final void onClick(View view) {
        // The index is fixed at construction, so each group row needs its own listener.
        BigfileActivity.toggleItem(activity, itemIndex);
    }
}
