/*
 * Caches a child row's check and thumbnail views so recycled rows skip findViewById lookups.
 */
package pro.clean.main.adapter;

import android.widget.ImageView;

final class CompressChildHolder {
	final CompressAdapter adapter;
	ImageView checkBox;
	ImageView icon;

	CompressChildHolder(CompressAdapter compressAdapter) {
		this.adapter = compressAdapter;
	}

}
