/*
 * Caches an install-list group header's title view, kept in the row's tag.
 */
package pro.clean.main.activity.applock;

import android.widget.TextView;

final class InstallGroupHolder {
	
	final InstallPackAdapter adapter;
	
	TextView titleView;

	InstallGroupHolder(InstallPackAdapter adapter) {
		this.adapter = adapter;
	}
}
