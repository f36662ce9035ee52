/*
 * Caches one row's check, icon, arrow, title and description views for FileListAdapter so recycled
 * rows skip lookups.
 */
package pro.clean.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FileItemHolder {
	final FileListAdapter adapter;
	ImageView checkBox;
	TextView desc;
	ImageView icon;
	ImageView nextArrow;
	TextView title;

	FileItemHolder(FileListAdapter fileListAdapter) {
		this.adapter = fileListAdapter;
	}

}
