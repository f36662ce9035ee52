/*
 * Builds a two-button reminder dialog whose message depends on type: 0 shows the configured
 * clean-reminder day count, 1 a formatted size, and any other value a storage reminder. show wraps
 * this view in a CommonDialog and attaches a FileDeleteDismissListener, which reads type back when
 * the dialog closes. Either button closes the dialog, and confirm then opens RubbishActivity.
 */
package pro.clean.main.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import pro.clean.main.activity.RubbishActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 文件删除提示对话框
 */
public final class FileDeleteDialog2 extends LinearLayout implements OnClickListener {

	private CommonDialog dialog;

	private Context context;

	/**
	 * Read by FileDeleteDismissListener, so it stays package-visible; 0 and 1 select their own
	 * messages, and every other value gets the storage text.
	 */
	int type = 0;

	public FileDeleteDialog2(Context context, int type) {
		super(context);
		this.context = context;
		this.type = type;
		LayoutInflater.from(context).inflate(R.layout.dialog_file_delete, this);
		findViewById(R.id.delete_file_cancel).setOnClickListener(this);
		findViewById(R.id.delete_file_confirm).setOnClickListener(this);
		TextView message = (TextView) findViewById(R.id.delete_file_message);
		if (type ==0) {
			message.setText(context.getResources().getString(R.string.main_rubbish_day_remind, MyApplication.appConfig.getCleanRemindDay()));
		}else if (type ==1) {
			message.setText(context.getResources().getString(R.string.main_rubbish_size_remind, SystemInfoUtil.formatSize(0L)));
		}else{
			message.setText(R.string.main_storage_remind);
		}
	}

	public void show() {
		// A new CommonDialog is made on each call, and onClick dismisses whichever one was made
		// last, so show must run before any click arrives.
		dialog = new CommonDialog(context, this);
		dialog.setOnDismissListener(new FileDeleteDismissListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Dismissing first closes the dialog for both buttons and fires the dismiss listener
		// before any activity starts.
		dialog.dismiss();
		switch (v.getId()) {
		// All three type branches start the same RubbishActivity intent.
		case R.id.delete_file_confirm:
			if(type==0){
				context.startActivity(new Intent(context, RubbishActivity.class));
				
			}else if(type==1){
				context.startActivity(new Intent(context, RubbishActivity.class));
			}else{
				context.startActivity(new Intent(context, RubbishActivity.class));
			}
			break;
		case R.id.delete_file_cancel:
			break;
		}
	}
}
