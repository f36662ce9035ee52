/*
 * Toggles one app's hasData selection when its lock icon is tapped and keeps the icon's selected
 * state equal to the flag.
 */
package pro.clean.main.activity.cooling;

import android.view.View;
import android.widget.ImageView;

import pro.clean.main.model.AppInfo;

final class CoolingListClickListener implements View.OnClickListener {
    final AppInfo item;
    final ImageView checkBox;
    final CoolingListAdapter adapter;

    CoolingListClickListener(CoolingListAdapter coolingListAdapter, AppInfo data, ImageView checkbox) {
        super();
        adapter = coolingListAdapter;
        item = data;
        checkBox = checkbox;
    }

    @Override
    public final void onClick(View view) {
        // The new value is the inverse of the stored flag, so repeated taps alternate between
        // selected and cleared.
        boolean checked = !item.isHasData();
        item.setHasData(checked);
        checkBox.setSelected(checked);
    }
}
