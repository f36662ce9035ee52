/*
 * Caches one whitelist row's views in the row's tag, so WhitelistAdapter.getView and
 * ItemCheckListener can reach them without repeated lookups.
 */
package pro.clean.main.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class WhitelistViewHolder
{
  final WhitelistAdapter adapter;
  ImageView checkView;
  TextView pkgView;
  TextView nameView;
  ImageView iconView;

  WhitelistViewHolder(WhitelistAdapter whitelistAdapter)
  {
    this.adapter = whitelistAdapter;
  }
}
