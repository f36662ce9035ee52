/*
 * Settings screen for the floating window, the desktop display flag, the message page, the big
 * file scan dialog and the process whitelist. The floating window toggle keeps its state in
 * MyApplication.appConfig and starts or stops FloatWindowService. When the DeviceUtil Lollipop
 * check holds, a usage access settings screen exists and access is missing, the toggle instead
 * shows PermissionDialog and sets windowStarted. onStart then settles the toggle: if access is
 * still missing it forces the window off, a pending windowStarted turns it on once, and otherwise
 * it reapplies the stored setting.
 */
package pro.clean.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pro.clean.main.activity.base.BaseActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.activity.dialog.FileScanDialog;
import pro.clean.main.activity.dialog.PermissionDialog;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.service.FloatWindowService;
import pro.clean.main.util.DeviceUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class SettingsActivity extends BaseActivity {


    private TextView processNumber;
    private ImageView windowCheck;
    private ImageView desktopCheck;
    /**
     * Set when the permission dialog opens from the window toggle, so the next onStart with access
     * available enables the window.
     */
    private boolean windowStarted;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.settings_back).setOnClickListener(this);
        findViewById(R.id.settings_message_view).setOnClickListener(this);
        findViewById(R.id.settings_bigfile_view).setOnClickListener(this);
        findViewById(R.id.settings_process_view).setOnClickListener(this);
        processNumber = (TextView) findViewById(R.id.settings_process_number);
        windowCheck = (ImageView) findViewById(R.id.settings_window_check);
        desktopCheck = (ImageView) findViewById(R.id.settings_desktop_check);
        windowCheck.setOnClickListener(this);
        desktopCheck.setOnClickListener(this);
        // Only the desktop box is set here; onStart, which follows onCreate, sets the window box.
        desktopCheck.setSelected(MyApplication.appConfig.isDesktopDisplay());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settings_back:
                onBackPressed();
                break;
            case R.id.settings_message_view:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.settings_bigfile_view:
                new FileScanDialog(this).show();
                break;
            case R.id.settings_window_check:
                // Turning off needs no permission check; the box, the stored flag and the service
                // are all switched off together.
                if (MyApplication.appConfig.isLevitateWindow()) { //点击复选框
                    windowCheck.setSelected(false);
                    MyApplication.appConfig.setLevitateWindow(false);
                    stopService(new Intent(this, FloatWindowService.class));
                } else {
                    if (DeviceUtil.isLollipopOrLater() && DeviceUtil.hasActivityForAction(this, Settings.ACTION_USAGE_ACCESS_SETTINGS) && !DeviceUtil.hasUsageStatsAccess(this)) {
                        windowStarted = true;
                        new PermissionDialog(this).show();
                        //开弹窗
                    } else {
                        windowCheck.setSelected(true);
                        MyApplication.appConfig.setLevitateWindow(true);
                        startService(new Intent(this, FloatWindowService.class));
                    }
                }
                break;
            case R.id.settings_desktop_check:
                // Flips the stored flag and mirrors it on the box; no service is involved.
                boolean enabled = !MyApplication.appConfig.isDesktopDisplay();
                desktopCheck.setSelected(enabled);
                MyApplication.appConfig.setDesktopDisplay(enabled);
                break;
            case R.id.settings_process_view:
                Intent processIntent = new Intent(this, WhitelistActivity.class);
                processIntent.putExtra("type", 0);
                startActivity(processIntent);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Counted again on every start, so the number updates after returning from the whitelist
        // screen.
        processNumber.setText(AppDatabaseManager.getInstance().getProcessWhitelist().size() + "");
        // Same three-part test as the toggle in onClick; while access is missing the window stays
        // off even if it was stored as on.
        if (DeviceUtil.isLollipopOrLater() && DeviceUtil.hasActivityForAction(this, Settings.ACTION_USAGE_ACCESS_SETTINGS) && !DeviceUtil.hasUsageStatsAccess(this)) {
            windowCheck.setSelected(false);
            MyApplication.appConfig.setLevitateWindow(false);
        } else {
            // windowStarted is cleared once the window is on, so a later start follows the
            // stored setting.
            if (windowStarted) {
                windowStarted = false;
                windowCheck.setSelected(true);
                MyApplication.appConfig.setLevitateWindow(true);
                startService(new Intent(this, FloatWindowService.class));
            } else {
                boolean enabled = MyApplication.appConfig.isLevitateWindow();
                windowCheck.setSelected(enabled);
                MyApplication.appConfig.setLevitateWindow(enabled);
                if (enabled) {
                    startService(new Intent(this, FloatWindowService.class));
                }
            }
        }
    }
}
