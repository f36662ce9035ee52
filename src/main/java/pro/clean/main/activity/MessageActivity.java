/*
 * Settings screen for reminders, backed by the shared MyApplication.appConfig. On creation it
 * copies three stored flags into the selected state of three image views and shows the label for
 * the stored clean-remind interval. Each toggle click flips its stored flag, writes it back and
 * mirrors it on the view. The notification toggle also cancels and, when turned on, reschedules
 * through NotificationScheduler. The interval row opens MessageRemindDialog, and the public
 * refreshIntervalText re-reads the stored day count each time it runs.
 */
package pro.clean.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pro.clean.main.activity.base.BaseActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.activity.dialog.MessageRemindDialog;
import pro.clean.main.mode.NotificationScheduler;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class MessageActivity extends BaseActivity {

	private ImageView mCleanCheck;
	private ImageView mStorageCheck;
	private ImageView notifiCheck;
	private TextView intervalTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		findViewById(R.id.message_back).setOnClickListener(this);
		findViewById(R.id.message_interval_view).setOnClickListener(this);
		intervalTime = (TextView) findViewById(R.id.message_interval_time);
		mCleanCheck = (ImageView) findViewById(R.id.message_clean_check);
		mStorageCheck = (ImageView) findViewById(R.id.message_storage_check);
		notifiCheck = (ImageView) findViewById(R.id.message_notifi_check);
		mCleanCheck.setOnClickListener(this);
		mStorageCheck.setOnClickListener(this);
		notifiCheck.setOnClickListener(this);
		// A selected view means the option is on; the views start from the stored config, not from
		// layout defaults.
		mCleanCheck.setSelected(MyApplication.appConfig.isRubbishClean());
		mStorageCheck.setSelected(MyApplication.appConfig.isStorageLack());
		notifiCheck.setSelected(MyApplication.appConfig.isNotifiMessage());
		refreshIntervalText();
	}

	/**
	 * intervalValues and intervalLabels are parallel arrays: the day count at index i is shown
	 * with the string resource at index i.
	 */
	public static final int[] intervalValues = { 1, 3, 7, 15 };
	public static final int[] intervalLabels = { R.string.every_few_days0, R.string.every_few_days1, R.string.every_few_days2, R.string.every_few_days3 };

	public final void refreshIntervalText() {
		for (int i = 0; i < intervalValues.length; i++) {
			// A stored day count missing from intervalValues, e.g. 5, matches nothing, so the text
			// view keeps whatever it showed before.
			if (MyApplication.appConfig.getCleanRemindDay() == intervalValues[i]) {
				intervalTime.setText(intervalLabels[i]);
				break;
			}
		}
	}

	/**
	 * Byte counts built as megabytes times 1024 * 1024, e.g. 50 gives 52,428,800 bytes; the
	 * largest, 500 MB, still fits in an int before the long widening.
	 */
	public static final long[] storageThresholds = {
			50 * 1024 * 1024L,
			100 * 1024 * 1024L,
			300 * 1024 * 1024L,
			500 * 1024 * 1024L
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_back:
			onBackPressed();
			break;
		case R.id.message_clean_check:
			boolean isSelected = !MyApplication.appConfig.isRubbishClean();
			MyApplication.appConfig.setRubbishClean(isSelected);
			// Turning the option either on or off records the current time as the clean-remind
			// time.
			MyApplication.appConfig.setCleanRemindTime(System.currentTimeMillis());
			mCleanCheck.setSelected(isSelected);
			break;
		case R.id.message_interval_view:
			new MessageRemindDialog(this).show();
			break;
		case R.id.message_storage_check:
			isSelected = !MyApplication.appConfig.isStorageLack();
			MyApplication.appConfig.setStorageLack(isSelected);
			mStorageCheck.setSelected(isSelected);
			break;
		case R.id.message_notifi_check:
			isSelected = !MyApplication.appConfig.isNotifiMessage();
			notifiCheck.setSelected(isSelected);
			MyApplication.appConfig.setNotifiMessage(isSelected);
			// Enabling cancels first and then schedules; disabling only cancels and also clears
			// the running flag in config.
			if (isSelected) {
				NotificationScheduler.getInstance().cancelNotification();
				NotificationScheduler.getInstance().scheduleNotification();
			} else {
				NotificationScheduler.getInstance().cancelNotification();
				MyApplication.appConfig.setNotifiRuning(false);
			}
			break;
		}
	}

}
