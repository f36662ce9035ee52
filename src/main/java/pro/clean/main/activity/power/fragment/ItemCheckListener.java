/*
 * Toggles an app's selection when its lock icon is tapped, flipping the item's hasData flag and
 * the icon's selected state together so the icon and the model always agree.
 */
package pro.clean.main.activity.power.fragment;

import android.view.View;
import android.widget.ImageView;

import pro.clean.main.model.AppInfo;

final class ItemCheckListener implements View.OnClickListener {
    final PowerListAdapter adapter;
    final AppInfo item;
    final ImageView checkBox;

    ItemCheckListener(PowerListAdapter adapter, AppInfo item,
	    ImageView imageView) {
	this.adapter = adapter;
	this.item = item;
	this.checkBox = imageView;
    }

    @Override
    public final void onClick(View v) {
		boolean hasData = !item.isHasData();
		item.setHasData(hasData);
        this.checkBox.setSelected(hasData);
    }
}
