/*
 * Flips one package's selection, held in its hasData flag, and updates that row's check view. It
 * then has the fragment recompute its buttons.
 */
package pro.clean.main.activity.applock;

import android.view.View;

import pro.clean.main.model.AppInfo;

final class InstallItemClickListener implements View.OnClickListener {
	
	final InstallPackAdapter adapter;
	
	final AppInfo item;
	final InstallItemHolder holder;
	
	InstallItemClickListener(InstallPackAdapter adapter, AppInfo item, InstallItemHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		boolean checked = !item.isHasData();
		item.setHasData(checked);
		holder.checkView.setSelected(checked);
		
		adapter.fragment.updateButtons();
	}
}
