/*
 * Caches one row's check, icon, name, detail and size views for FileCleanAdapter so recycled rows
 * skip lookups.
 */
package pro.clean.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FileCleanHolder {
	final FileCleanAdapter adapter;
	public ImageView checkBox;
	public ImageView icon;
	public TextView name;
	public TextView path;
	public TextView size;

	FileCleanHolder(FileCleanAdapter fileCleanAdapter) {
		this.adapter = fileCleanAdapter;
	}
}
