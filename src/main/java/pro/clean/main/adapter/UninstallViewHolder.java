/*
 * Caches an uninstall row's icon, name, time, size and check views, found once when the row is
 * inflated.
 */
package pro.clean.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UninstallViewHolder {
    final UninstallAdapter adapter;
    ImageView iconView;
    TextView nameView;
    TextView timeView;
    TextView sizeView;
    ImageView checkView;

    UninstallViewHolder(UninstallAdapter adapter) {
        this.adapter = adapter;
    }
}
