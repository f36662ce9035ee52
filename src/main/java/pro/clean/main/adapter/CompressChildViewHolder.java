/*
 * Caches a compress child row's thumbnail and check views, found once when the row is inflated.
 */
package pro.clean.main.adapter;

import android.widget.ImageView;

final class CompressChildViewHolder {
    final CompressGroupAdapter adapter;
    ImageView iconView;
    ImageView checkView;

    CompressChildViewHolder(CompressGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
