/*
 * Toggles one child's checked flag when its check view is tapped and shows the new state on that
 * view. It then asks the hosting CleanSmallActivity to update its clean button and redraws the
 * list, so the group row's checked count is recomputed.
 */
package pro.clean.main.adapter;

import android.view.View;

import pro.clean.main.activity.CleanSmallActivity;
import pro.clean.main.model.ItemInfo;

final class CompressChildListener implements View.OnClickListener {

	final CompressAdapter adapter;
	final ItemInfo child;
	final CompressChildHolder holder;

	CompressChildListener(CompressAdapter compressAdapter, ItemInfo child,
			CompressChildHolder holder) {
		this.adapter = compressAdapter;
		this.child = child;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		boolean isChecked;
		isChecked = !child.isChecked();
		child.setChecked(isChecked);
		holder.checkBox.setSelected(child.isChecked());
		((CleanSmallActivity) adapter.context).updateCleanButton();
		adapter.notifyDataSetChanged();
	}
}
