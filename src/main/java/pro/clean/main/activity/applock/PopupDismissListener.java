/*
 * Restores full window opacity when the question popup closes, undoing the dimming.
 */
package pro.clean.main.activity.applock;

import android.widget.PopupWindow.OnDismissListener;

/*
 * 问题界面消失时，透明度恢复
 */
final class PopupDismissListener implements OnDismissListener {
	final SecrecyFragment owner;
	PopupDismissListener(SecrecyFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		this.owner.setWindowAlpha(1.0F);
	}
}
