/*
 * Flips an AppInfo's hasData flag when its check view is tapped and mirrors it on the view. It
 * then tells RubbishActivity to update the check state for the adapter's category and to refresh
 * its list, in that order.
 */
package pro.clean.main.adapter;

import android.view.View;
import android.widget.ImageView;

import pro.clean.main.activity.RubbishActivity;
import pro.clean.main.model.AppInfo;

final class RubbishCheckListener implements View.OnClickListener {

	final RubbishAdapter adapter;
	final AppInfo item;
	final ImageView checkView;

	RubbishCheckListener(RubbishAdapter rubbishAdapter,AppInfo appInfo, ImageView imageView) {
		this.adapter = rubbishAdapter;
		this.item = appInfo;
		this.checkView = imageView;
	}

	@Override
	public final void onClick(View view) {
		boolean hasData;
		if (!item.isHasData()) {
			hasData = true;
		} else {
			hasData = false;
		}
		item.setHasData(hasData);
		checkView.setSelected(hasData);
		((RubbishActivity) adapter.context).updateCategoryCheck(adapter.category);
		((RubbishActivity) adapter.context).refreshList();
	}
}
