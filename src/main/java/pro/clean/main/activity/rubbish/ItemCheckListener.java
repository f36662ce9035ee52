/*
 * Click handler for one category's check icon. It flips the selection of every item in that
 * category by copying the new icon state into each item's data flag. It then refreshes that
 * category's list and the fragment's selected total.
 */
package pro.clean.main.activity.rubbish;

import android.view.View;

import java.util.List;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;

final class ItemCheckListener implements View.OnClickListener {
    final RubbishListFragment fragment;
    private int position;

    public ItemCheckListener(RubbishListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Selection cannot change while a scan or a clean is running.
        if (MyApplication.rubbishScanning || MyApplication.cleaning) {
            return;
        }

        // The new state is the inverse of the icon, so a partly selected group, whose icon is off,
        // becomes fully selected.
        boolean select = !fragment.checkIcons[position].isSelected();
        List<AppInfo> children = fragment.scanManager.getItems(position);
        for (AppInfo appInfo : children) {
            appInfo.setHasData(select);
        }
        fragment.checkIcons[position].setSelected(select);
        fragment.adapters[position].notifyDataSetChanged();
        fragment.updateSelectedSize();
    }
}
