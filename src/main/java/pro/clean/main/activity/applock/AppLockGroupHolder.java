/*
 * Caches a group header's title view, kept in the inflated row's tag.
 */
package pro.clean.main.activity.applock;

import android.widget.TextView;

final class AppLockGroupHolder {
	
	final AppLockListAdapter adapter;

	TextView titleView;

	AppLockGroupHolder(AppLockListAdapter adapter) {
		this.adapter = adapter;
	}
}
