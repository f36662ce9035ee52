/*
 * Click handler for one interval row of MessageRemindDialog: it closes the owner's dialog and,
 * when the owner's mode is 0, saves the interval at its index and refreshes the MessageActivity
 * text.
 */
package pro.clean.main.activity.dialog;

import android.view.View;

import pro.clean.main.activity.MessageActivity;
import pro.clean.main.activity.base.MyApplication;

final class MessageItemClickListener implements View.OnClickListener {

	final MessageRemindDialog owner;
	private int index;

	public MessageItemClickListener(MessageRemindDialog owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		owner.dialog.dismiss();
		if (owner.mode == 0) {
			// index is the row's position in MessageActivity.intervalValues. Resetting the remind
			// time to now makes the new interval count from this choice, and the owner's context
			// must be a MessageActivity for the cast that follows.
			MyApplication.appConfig.setCleanRemindDay(MessageActivity.intervalValues[index]);
			MyApplication.appConfig.setCleanRemindTime(System.currentTimeMillis());

			((MessageActivity) owner.context).refreshIntervalText();
		}
	}
}
