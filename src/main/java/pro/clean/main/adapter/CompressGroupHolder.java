/*
 * Caches a group row's name, count, expand icon and check views so recycled rows skip findViewById
 * lookups.
 */
package pro.clean.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CompressGroupHolder {

	final CompressAdapter adapter;
	ImageView checkBox;
	TextView count;
	ImageView icon;
	TextView name;

	CompressGroupHolder(CompressAdapter compressAdapter) {
		this.adapter = compressAdapter;
	}

}
