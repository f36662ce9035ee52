/*
 * Caches a compress group row's expand icon, name, count and check views, found once when the row
 * is inflated.
 */
package pro.clean.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CompressGroupViewHolder {
    final CompressGroupAdapter adapter;
    ImageView expandIcon;
    TextView nameView;
    TextView countView;
    ImageView checkView;

    CompressGroupViewHolder(CompressGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
