/*
 * Caches one in-use row's icon, name, size and menu views so recycled rows skip view lookups.
 */
package pro.clean.main.activity.applock;

import android.widget.ImageView;
import android.widget.TextView;

/*
 * 应用列表项视图持有类
 */

final class ViewHolder {
	ImageView icon;
	TextView name, size, menu;

	final MovingAdapter adapter;

	ViewHolder(MovingAdapter adapter) {
		this.adapter = adapter;
	}
}
