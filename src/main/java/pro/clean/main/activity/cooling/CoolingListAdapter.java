/*
 * Binds the activity's running-app list to the cooling grid. Each row shows the app's icon and
 * name, with fallbacks, and a lock icon whose selected state mirrors the item's hasData flag. Each
 * bind attaches a fresh CoolingListClickListener so that a tap flips that flag.
 */
package pro.clean.main.activity.cooling;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pro.clean.main.model.AppInfo;
import pro.clean.main.util.StringUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class CoolingListAdapter extends BaseAdapter {
    final CoolingListFragment fragment;

    /**
     * The list held here is the activity's list, not a copy, so changes made by the listeners are
     * seen by CoolingKillTask.
     */
    private List items;

    public CoolingListAdapter(CoolingListFragment coolingListFragment, List items) {
        super();
        fragment = coolingListFragment;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // A null list shows as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup viewgroup) {
        CoolingListViewHolder holder;
        // Rows are inflated once and recycled, with their views cached in a holder stored as the
        // row's tag.
        if (convertView == null) {
            holder = new CoolingListViewHolder(this);
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_speed_list_item, viewgroup, false);
            holder.icon = ((ImageView) convertView.findViewById(R.id.speed_item_image));
            holder.name = ((TextView) convertView.findViewById(R.id.speed_item_name));
            holder.lockIcon = ((ImageView) convertView.findViewById(R.id.speed_item_lock));
            convertView.setTag(holder);
        } else {
            holder = (CoolingListViewHolder) convertView.getTag();
        }

        AppInfo appInfo = (AppInfo) items.get(position);
        // Apps without an icon show the launcher icon, and empty names show the unknown text.
        if (appInfo.getIcon() != null) {
            holder.icon.setImageDrawable(appInfo.getIcon());
        } else {
            holder.icon.setImageResource(R.drawable.ic_launcher);
        }

        if (!StringUtil.isEmpty(appInfo.getName())) {
            holder.name.setText(appInfo.getName());
        } else {
            holder.name.setText(R.string.unknown);
        }

        holder.lockIcon.setSelected(appInfo.isHasData());
        // Recycled rows are rebound to a new item, so a new listener captures the current item and
        // icon each time.
        holder.lockIcon.setOnClickListener(new CoolingListClickListener(this, appInfo, holder.lockIcon));
        return convertView;
    }
}
