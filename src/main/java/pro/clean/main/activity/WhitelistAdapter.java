/*
 * Shows installed apps with a check mark for WhitelistActivity, which uses the process whitelist
 * when its mode is 0 and the cache whitelist otherwise. getView binds each row from activity.items
 * and attaches an ItemCheckListener, which calls setChecked. setChecked updates the visible row,
 * the matching AppInfo's flag and time, and the database table for the current mode.
 */
package pro.clean.main.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pro.clean.main.model.AppInfo;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.util.StringUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class WhitelistAdapter extends BaseAdapter
{
  final WhitelistActivity activity;
  private Context context;

    public WhitelistAdapter(WhitelistActivity whitelistActivity, Context context){
        this.activity = whitelistActivity;
        this.context = context;
    }

    // Updates the check mark of the visible row showing the package and stores the new whitelist state.
    static void setChecked(WhitelistAdapter adapter, String packageName, boolean checked){
        // Rows are found by their package text among the visible children, because recycled views
        // mean child indices are not adapter positions. A package whose row is off screen is left
        // unchanged.
        for (int i = 0; i < adapter.activity.listView.getChildCount(); ++i){
            View childView = adapter.activity.listView.getChildAt(i);
            if (childView != null){
                TextView pkgView = (TextView)childView.findViewById(R.id.whitelist_item_pkg);
                ImageView checkView = (ImageView)childView.findViewById(R.id.whitelist_item_check);
                if ((pkgView != null) && (checkView != null))
                {
                    String rowPackage = pkgView.getText().toString();
                    if (rowPackage.equals(packageName)){
                        checkView.setSelected(checked);
                        // Every item with that package name is updated, not only the first one.
                        for (AppInfo appInfo : (List<AppInfo>)adapter.activity.items){
                            if (!appInfo.getPackName().equals(packageName))
                                continue;
                            if (adapter.activity.mode == 0){
                                // A checked app is stamped with the current time and an unchecked
                                // one is reset to 0, so WhitelistLoadTask's newest-first sort puts
                                // recent additions on top at the next load.
                                if (checked){
                                    appInfo.setRunning(true);
                                    appInfo.setLastUsed(System.currentTimeMillis());
                                    AppDatabaseManager.getInstance().insertProcessWhitelist(appInfo);
                                } else{
                                    appInfo.setRunning(false);
                                    appInfo.setLastUsed(0L);
                                    AppDatabaseManager.getInstance().deleteProcessWhitelist(appInfo);
                                }
                            }
                            else{
                                if (checked){
                                    appInfo.setIgnored(true);
                                    appInfo.setLastUsed(System.currentTimeMillis());
                                    AppDatabaseManager.getInstance().insertCacheWhitelist(appInfo);
                                } else{
                                    appInfo.setIgnored(false);
                                    appInfo.setLastUsed(0L);
                                    AppDatabaseManager.getInstance().deleteCacheWhitelist(appInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final int getCount(){
        // A null items list yields an empty list view.
        if (this.activity.items != null)
            return this.activity.items.size();
        return 0;
    }

    @Override
    public final Object getItem(int position){
        return this.activity.items.get(position);
    }

    @Override
    public final long getItemId(int position){
        // The position doubles as the id, so ids are not stable across reloads.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent){
        WhitelistViewHolder holder = null;
        // A new row is inflated only when there is no view to recycle. Its child views are cached
        // in the tag, so rebinding skips findViewById.
        if (convertView == null){
            holder = new WhitelistViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_whitelist_item, parent, false);
            holder.iconView = ((ImageView)convertView.findViewById(R.id.whitelist_item_image));
            holder.nameView = ((TextView)convertView.findViewById(R.id.whitelist_item_name));
            holder.pkgView = ((TextView)convertView.findViewById(R.id.whitelist_item_pkg));
            holder.checkView = ((ImageView)convertView.findViewById(R.id.whitelist_item_check));
            convertView.setTag(holder);
        }
        else{
            holder = (WhitelistViewHolder)convertView.getTag();
        }
        AppInfo appInfo = (AppInfo)this.activity.items.get(position);
        Drawable icon = appInfo.getIcon();
        // Rows without an icon or a name fall back to the launcher icon and the unknown string, so
        // a recycled row never keeps an earlier app's values.
        if (icon != null)
            holder.iconView.setImageDrawable(icon);
        else
            holder.iconView.setImageResource(R.drawable.ic_launcher);
        if (!StringUtil.isEmpty(appInfo.getName()))
            holder.nameView.setText(appInfo.getName());
        else
            holder.nameView.setText(R.string.unknown);
        holder.pkgView.setText(appInfo.getPackName());
        // The check state follows the same mode split as setChecked.
        boolean checked = activity.mode == 0 ? appInfo.isRunning()
                                             : appInfo.isIgnored();
        holder.checkView.setSelected(checked);
        // A fresh listener is set on every bind, so a recycled row acts on the app it now shows.
        holder.checkView.setOnClickListener(new ItemCheckListener(this, holder, appInfo));
        return convertView;
    }
}
