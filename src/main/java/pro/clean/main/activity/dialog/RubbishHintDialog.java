/*
 * Confirmation dialog that, on confirm, stops the running task its type names, but only while the
 * matching MyApplication flag is still set. Both buttons dismiss the dialog first, and cancel does
 * nothing more.
 */
package pro.clean.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import pro.clean.main.activity.CompressActivity;
import pro.clean.main.activity.CoolingActivity;
import pro.clean.main.activity.PowerActivity;
import pro.clean.main.activity.RubbishActivity;
import pro.clean.main.activity.SpeedActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 垃圾清理更改消息阈值后对话框
 */
public final class RubbishHintDialog extends LinearLayout implements OnClickListener {

	private CommonDialog dialog;

	private Context context;

	private int type;

	/**
	 * 该处type设置分别如下：
	 * 1:垃圾清理
	 * 2:一键加速
	 * 3:手机降温
	 * 4:省电大师
	 * 5:文件压缩
	 */
	public RubbishHintDialog(Context context, int type) {
		super(context);
		this.context = context;
		this.type = type;
		LayoutInflater.from(context).inflate(R.layout.dialog_rubbish_clean_hint, this);
		findViewById(R.id.dialog_rubbish_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_rubbish_confirm).setOnClickListener(this);
		TextView message = (TextView) findViewById(R.id.dialog_rubbish_message);
		// Only types 1 and 5 replace the message; other types show the text from the layout.
		if(type == 1){
			message.setText(R.string.clean_clen_hint);
		}else  if(type == 5){
			message.setText(R.string.compress_hint_message);
		}
	}

	public void show() {
		// A new CommonDialog is made on each call, and onClick dismisses this field, so show must
		// run before any click.
		dialog = new CommonDialog(context, this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		switch (v.getId()) {
		case R.id.dialog_rubbish_confirm:
			
			// Each branch also checks its task's MyApplication flag, so confirming after the task
			// has finished does nothing. The context must be the activity the type belongs to (0
			// and 1 RubbishActivity, 2 SpeedActivity, 3 CoolingActivity, 4 PowerActivity, 5
			// CompressActivity), or the cast throws ClassCastException.
			if(type==0&&MyApplication.rubbishScanning){
				((RubbishActivity)context).cancelTasks();
			}else if(type==1&&MyApplication.cleaning){
				((RubbishActivity)context).cancelTasks();
			}else if(type==2&&MyApplication.speedScanning){
				((SpeedActivity)context).cancelLoading();
			} else if(type==3&&MyApplication.coolingRunning){
				((CoolingActivity)context).stopScan();
			}else if (type==4&&MyApplication.powerScanning) {
				((PowerActivity)context).cancelScan();
			}else if (type==5&&MyApplication.compressRunning){
				((CompressActivity)context).cancelCompression();
			}
			break;
		case R.id.dialog_rubbish_cancel:
			break;
		}
	}

}
