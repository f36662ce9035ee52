/*
 * A prompt whose only clickable view dismisses the dialog and opens the system usage access
 * settings with startActivityForResult. The hosting activity receives the result in
 * onActivityResult under request code 189. Any exception thrown while launching is printed and
 * ignored.
 */
package pro.clean.main.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class PermissionDialog extends LinearLayout implements View.OnClickListener {
    private CommonDialog dialog;
    private Activity mActivity;

    public PermissionDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
        LayoutInflater.from(activity).inflate(R.layout.dialog_applock_permission, this);
        findViewById(R.id.dialog_applock_permission).setOnClickListener(this);
    }

    public final void show() {
        this.dialog = new CommonDialog(this.mActivity, this);
        this.dialog.show();
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        try {
            // The activity must check for request code 189 to react when the user returns from the
            // settings screen.
            this.mActivity.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 189);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
