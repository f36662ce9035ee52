/*
 * Holds one grid row's looked-up views so PowerListAdapter can rebind a recycled row without
 * searching it again.
 */
package pro.clean.main.activity.power.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final PowerListAdapter adapter;
    TextView nameView;
    ImageView iconView, lockView;

    ViewHolder(PowerListAdapter adapter) {
	this.adapter = adapter;
    }
}
