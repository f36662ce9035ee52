/*
 * Restores the activity window to full opacity and clears the showing flag whenever the
 * PopupListWindow closes, which undoes the dimming applied in show.
 */
package pro.clean.main.activity.dialog;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

	final PopupListWindow owner;

	PopupDismissListener(PopupListWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.showing = false;
		owner.setWindowAlpha(1F);
	}
}
