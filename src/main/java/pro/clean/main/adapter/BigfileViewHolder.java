/*
 * Caches one big-file row's child views, found once when the row is inflated, so rebinding skips
 * findViewById.
 */
package pro.clean.main.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BigfileViewHolder {
    final BigfileAdapter adapter;
    ImageView iconView;
    TextView nameView;
    TextView pathView;
    TextView sizeView;
    ImageView checkView;
    LinearLayout itemView;

    BigfileViewHolder(BigfileAdapter adapter) {
        this.adapter = adapter;
    }
}
