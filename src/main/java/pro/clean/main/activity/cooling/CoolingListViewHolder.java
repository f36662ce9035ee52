/*
 * Caches the icon, name and lock views of one cooling list row so that CoolingListAdapter can
 * rebind recycled rows without looking them up again.
 */
package pro.clean.main.activity.cooling;

import android.widget.ImageView;
import android.widget.TextView;

final class CoolingListViewHolder {
    ImageView icon;
    TextView name;
    ImageView lockIcon;
    final CoolingListAdapter adapter;

    CoolingListViewHolder(CoolingListAdapter coolingListAdapter) {
        super();
        adapter = coolingListAdapter;
    }
}
