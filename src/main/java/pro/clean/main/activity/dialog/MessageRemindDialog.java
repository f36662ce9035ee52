/*
 * Pop-up menu listing four reminder intervals. Each row takes its label from
 * MessageActivity.intervalLabels, and its check mark is set when the saved clean-reminder day
 * equals the matching intervalValues entry. Each row gets a MessageItemClickListener holding its
 * index, which reads this view's package-visible context, dialog and mode fields.
 */
package pro.clean.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pro.clean.main.activity.MessageActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 消息隔几天提醒的弹出菜单框
 */
public final class MessageRemindDialog extends LinearLayout {

	/**
	 * The row order here fixes the index into intervalLabels and intervalValues, so both arrays
	 * need at least four entries.
	 */
	private final int itemIds[] = new int[] { R.id.dialog_message_item_01, R.id.dialog_message_item_02, R.id.dialog_message_item_03, R.id.dialog_message_item_04 };

	Context context;

	/**
	 * Set by show; row clicks dismiss it, so show must run before a row can be tapped.
	 */
	CommonDialog dialog;

	int mode;

	public MessageRemindDialog(Context context) {
		super(context);
		this.context = context;

		mode = 0;

		LayoutInflater.from(context).inflate(R.layout.dialog_message, this);
		TextView title = (TextView) this.findViewById(R.id.dialog_message_title);

		for (int i = 0; i < itemIds.length; i++) {
			View v = this.findViewById(itemIds[i]);
			TextView text = (TextView) v.findViewById(R.id.dialog_message_item_text);
			ImageView image = (ImageView) v.findViewById(R.id.dialog_message_item_check);

			text.setText(MessageActivity.intervalLabels[i]);
			image.setSelected(MyApplication.appConfig.getCleanRemindDay() == MessageActivity.intervalValues[i]);
			v.setOnClickListener(new MessageItemClickListener(this, i));
		}
		title.setText(R.string.message_remind_interval);
	}

	public void show() {
		dialog = new CommonDialog(context, this);
		dialog.show();
	}
}
