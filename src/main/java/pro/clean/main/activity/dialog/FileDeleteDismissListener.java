/*
 * Dismiss callback for FileDeleteDialog2: when the owner's type is 0 it stores the current time as
 * the clean-reminder time, so closing that dialog in any way restarts the reminder interval.
 */
package pro.clean.main.activity.dialog;

import android.content.DialogInterface;

import pro.clean.main.activity.base.MyApplication;

final class FileDeleteDismissListener implements DialogInterface.OnDismissListener {

	final FileDeleteDialog2 owner;

	FileDeleteDismissListener(FileDeleteDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	if (owner.type == 0) {
		MyApplication.appConfig.setCleanRemindTime(System.currentTimeMillis());
	}
	}
}
