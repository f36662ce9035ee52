/*
 * Caches a row's check, description, icon, name and size views for RubbishAdapter so recycled rows
 * skip lookups.
 */
package pro.clean.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RubbishHolder {
	final RubbishAdapter adapter;
	ImageView checkBox;
	TextView desc;
	ImageView icon;
	TextView name;
	TextView size;

	RubbishHolder(RubbishAdapter adapter) {
		this.adapter = adapter;
	}

}
