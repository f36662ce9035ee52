/*
 * Toggles a CleanRecord's done flag when its check view is tapped and mirrors it on the view. It
 * then has MyFileCleanActivity refresh its delete button and its select-all state, recomputed from
 * every record by isAllSelected. The adapter is not redrawn because the only changed view is
 * updated directly.
 */
package pro.clean.main.adapter;

import android.view.View;

import pro.clean.main.activity.MyFileCleanActivity;
import pro.clean.main.model.CleanRecord;

final class FileCheckListener implements View.OnClickListener {
	final FileCleanAdapter adapter;
	final CleanRecord item;
	final FileCleanHolder holder;

	FileCheckListener(FileCleanAdapter fileCleanAdapter,
			CleanRecord item, FileCleanHolder holder) {
		adapter = fileCleanAdapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		boolean done;
		if (!item.isDone()) {
			done = true;
		} else {
			done = false;
		}

		item.setDone(done);
		holder.checkBox.setSelected(done);
		((MyFileCleanActivity) adapter.context).updateDeleteButton();
		((MyFileCleanActivity) adapter.context).setAllChecked(adapter
				.isAllSelected());
	}
}
