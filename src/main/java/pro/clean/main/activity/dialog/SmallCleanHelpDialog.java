/*
 * Help dialog with a single button: show wraps this view in a CommonDialog, and tapping the button
 * only closes it.
 */
package pro.clean.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 清扫看看帮助对话框
 */
public final class SmallCleanHelpDialog extends LinearLayout implements OnClickListener {

	private Context context;

	private CommonDialog dialog;

	public SmallCleanHelpDialog(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.dialog_small_clean_help, this);
		// The help button is the only view given this listener.
		findViewById(R.id.dialog_small_clean_help_button).setOnClickListener(this);
	}

	public void show() {
		dialog = new CommonDialog(context, this);
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		// Clicking the help button does nothing beyond closing the dialog.
		dialog.dismiss();
		switch (view.getId()) {

		}
	}
}
