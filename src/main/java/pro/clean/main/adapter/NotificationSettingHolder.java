/*
 * Caches a settings row's icon, check and title views so recycled rows skip findViewById lookups.
 */
package pro.clean.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NotificationSettingHolder {
	final NotificationSettingAdapter adapter;
	public ImageView icon;
	public ImageView checkBox;
	public TextView title;

	NotificationSettingHolder(
			NotificationSettingAdapter notificationSettingAdapter) {
		this.adapter = notificationSettingAdapter;
	}
}
