/*
 * Builds a full-width action sheet, anchored at the bottom, for app-lock options and reports each
 * choice to an OnLockOptionListener as an option code. The constructor inflates the layout, seeds
 * the two toggles and the hint from MyApplication.appConfig, and sets up the Dialog window. show()
 * decides whether the mark on the third row is visible and then opens the sheet. onClick routes
 * taps: the three rows dismiss the sheet, while the two toggles flip in place and leave it open. A
 * listener set through setListener receives the codes; with none set, every branch returns without
 * reporting anything.
 */
package pro.clean.main.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.library.ScreenUtil;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.DeviceUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class AppLockPopup implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private TextView hintView;
    private ImageView markView;
    /**
     * Receives option codes 0 to 3 from onClick: row 1 sends 0, row 2 sends 1, the timely toggle
     * sends 2 and the gesture toggle sends 3. It may stay null.
     */
    private OnLockOptionListener listener;
    private ImageView timelyToggle;
    private ImageView gestureToggle;

    public AppLockPopup(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_applock_popupwindow, null);
        // Setting the minimum width to the screen width makes the sheet span the whole screen
        // instead of wrapping its content.
        rootView.setMinimumWidth(ScreenUtil.getScreenWidth(context));
        rootView.findViewById(R.id.dialog_lock_item_1).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_lock_item_2).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_lock_item_3).setOnClickListener(this);
        this.hintView = (TextView) rootView.findViewById(R.id.dialog_lock_hint);
        this.markView = (ImageView) rootView.findViewById(R.id.dialog_lock_item_mark);
        this.timelyToggle = (ImageView) rootView.findViewById(R.id.dialog_lock_toggle1);
        this.gestureToggle = (ImageView) rootView.findViewById(R.id.dialog_lock_toggle2);
        // The timely flag is read once here. It drives both the first toggle's selected state and
        // which hint is shown, and onClick keeps the two in step afterwards.
        boolean timely = MyApplication.appConfig.isAppLockTimely();
        this.timelyToggle.setSelected(timely);
        this.gestureToggle.setSelected(MyApplication.appConfig.isAppLockGesture());
        // hint_0 is shown while timely is on and hint_1 while it is off. The toggle1 branch of
        // onClick uses the same mapping.
        this.hintView.setText(timely ? R.string.applock_popupwindow_hint_0 : R.string.applock_popupwindow_hint_1);
        this.timelyToggle.setOnClickListener(this);
        this.gestureToggle.setOnClickListener(this);
        this.dialog = new Dialog(this.context, R.style.ActionSheetDialogStyle);
        this.dialog.setContentView(rootView);
        // Cancelling with the back key or a tap outside only closes the sheet; no option is
        // reported to the listener.
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        Window window = this.dialog.getWindow();
        // With BOTTOM|LEFT gravity, x and y of 0 pin the window to the bottom-left corner with no
        // offset.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.x = 0;
        winParams.y = 0;
        window.setAttributes(winParams);
    }

    /**
     * The mark is recomputed on every show, so a grant made in system settings between two shows
     * is reflected. It is visible only when an activity handles the notification listener settings
     * action and access is not yet granted; with no such activity it stays hidden, because the
     * third row cannot open that screen anyway.
     */
    public final void show() {
        if (!DeviceUtil.hasActivityForAction(this.context, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")) {
            this.markView.setVisibility(View.GONE);
        } else if (DeviceUtil.isNotificationAccessGranted(this.context)) {
            this.markView.setVisibility(View.GONE);
        } else {
            this.markView.setVisibility(View.VISIBLE);
        }
        this.dialog.show();
    }

    public final void setListener(OnLockOptionListener listener) {
        this.listener = listener;
    }

    /**
     * selected starts true, so a toggle that was unselected becomes selected and one that was
     * selected becomes false. Example: the timely toggle is selected, the tap sets it to false,
     * the hint switches to hint_1 and the listener gets (2, false).
     */
    @Override
    public final void onClick(View v) {
        boolean selected = true;
        switch (v.getId()) {
            case R.id.dialog_lock_item_3:
                // The sheet is dismissed before the check, so it closes even when only the
                // applock_permission_not toast can be shown.
                this.dialog.dismiss();
                if (!DeviceUtil.hasActivityForAction(this.context, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")) {
                    ToastUtil.showToast(this.context, R.string.applock_permission_not);
                    return;
                }
                try {
                    // setPackage limits this broadcast to the app's own package. It is sent just
                    // before the notification listener settings open, and any exception from
                    // either call is printed and swallowed.
                    Intent intent = new Intent("action_check_package");
                    intent.setPackage(this.context.getPackageName());
                    this.context.sendBroadcast(intent);
                    this.context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.dialog_lock_item_2:
                this.dialog.dismiss();
                if (this.listener != null) {
                    // Rows carry no on/off state, so the enabled flag is always false for codes 0
                    // and 1.
                    this.listener.onOptionChanged(1, false);
                    return;
                }
                return;
            case R.id.dialog_lock_item_1:
                this.dialog.dismiss();
                if (this.listener != null) {
                    this.listener.onOptionChanged(0, false);
                    return;
                }
                return;
            case R.id.dialog_lock_toggle2:
                // This class writes nothing back to appConfig; the new gesture state reaches the
                // rest of the app only through the listener call below.
                if (this.gestureToggle.isSelected()) {
                    selected = false;
                }
                this.gestureToggle.setSelected(selected);
                if (this.listener != null) {
                    this.listener.onOptionChanged(3, selected);
                    return;
                }
                return;
            case R.id.dialog_lock_toggle1:
                if (this.timelyToggle.isSelected()) {
                    selected = false;
                }
                this.timelyToggle.setSelected(selected);
                // The hint is updated together with the toggle, using the same mapping as in the
                // constructor.
                this.hintView.setText(selected ? R.string.applock_popupwindow_hint_0 : R.string.applock_popupwindow_hint_1);
                if (this.listener != null) {
                    this.listener.onOptionChanged(2, selected);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
