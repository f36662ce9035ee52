package pro.clean.main.activity.applock;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the four views of one app row so a recycled row is rebound without lookups.
 */
final class AppLockItemHolder {
	
	final AppLockListAdapter adapter;
	
	ImageView checkView;
	ImageView iconView;
	TextView nameView;
	TextView pkgView;
	
	AppLockItemHolder(AppLockListAdapter adapter) {
		this.adapter = adapter;
	}
}
