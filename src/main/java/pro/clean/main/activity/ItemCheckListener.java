/*
 * Toggles the whitelist check of one app row. The new state is the opposite of the row's current
 * check icon, and WhitelistAdapter.setChecked updates both the icon and the database.
 */
package pro.clean.main.activity;

import android.view.View;

import pro.clean.main.model.AppInfo;

final class ItemCheckListener implements View.OnClickListener
{
    final WhitelistAdapter adapter;
    final WhitelistViewHolder holder;
    final AppInfo item;

    ItemCheckListener(WhitelistAdapter whitelistAdapter, WhitelistViewHolder viewHolder, AppInfo appInfo){
        this.adapter = whitelistAdapter;
        this.holder = viewHolder;
        this.item = appInfo;
    }

    @Override
    public final void onClick(View view)
  {
        boolean checked = !this.holder.checkView.isSelected();
        WhitelistAdapter.setChecked(this.adapter, this.item.getPackName(), checked);
  }
}
