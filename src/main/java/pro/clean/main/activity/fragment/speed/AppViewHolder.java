/*
 * Caches one grid cell's icon, name and lock views so SpeedAppAdapter can rebind recycled cells
 * without looking the views up again.
 */
package pro.clean.main.activity.fragment.speed;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder
{
	ImageView iconView;
	TextView nameView;
	ImageView lockView;
	final SpeedAppAdapter adapter;

	AppViewHolder(SpeedAppAdapter speedAppAdapter)
	{
		super();
		this.adapter = speedAppAdapter;
	}
}
