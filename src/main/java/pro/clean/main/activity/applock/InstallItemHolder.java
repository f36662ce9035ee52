/*
 * Caches the views of one package row so a recycled row is rebound without lookups.
 */
package pro.clean.main.activity.applock;

import android.widget.ImageView;
import android.widget.TextView;

final class InstallItemHolder {
	
	final InstallPackAdapter adapter;
	
	ImageView checkView;
	ImageView iconView;
	TextView nameView;
	TextView timeView;
	TextView sizeView;

	InstallItemHolder(InstallPackAdapter adapter) {
		this.adapter = adapter;
	}
}
