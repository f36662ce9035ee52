/*
 * Click handler for a category row that shows or hides the row's item list, keeping the expand
 * icon's selected state in step with the list's visibility.
 */
package pro.clean.main.activity.rubbish;

import android.view.View;

import pro.clean.main.activity.base.MyApplication;

final class ItemExpandListener implements View.OnClickListener {
    final RubbishListFragment fragment;
    private int position;

    public ItemExpandListener(RubbishListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Toggling is ignored during a scan or a clean.
        if (MyApplication.rubbishScanning || MyApplication.cleaning) {
            return;
        }

        // The list's current visibility decides the new state, and the icon only follows it.
        if (fragment.listViews[position].getVisibility() == View.VISIBLE) {
            fragment.expandIcons[position].setSelected(false);
            fragment.listViews[position].setVisibility(View.GONE);
        } else {
            fragment.expandIcons[position].setSelected(true);
            fragment.listViews[position].setVisibility(View.VISIBLE);
        }
    }
}
