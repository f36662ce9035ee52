/*
 * Caches the icon view of a notification row so recycled rows skip the lookup.
 */
package pro.clean.main.adapter;

import android.widget.ImageView;

final class NotificationHolder {

	final NotificationAdapter adapter;
	public ImageView icon;

	NotificationHolder(NotificationAdapter adapter) {
		this.adapter = adapter;
	}
}
