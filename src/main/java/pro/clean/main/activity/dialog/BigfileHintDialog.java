/*
 * A hint dialog with a check icon. Tapping the check row flips a local flag and the icon's
 * selected state; the button dismisses the dialog and stores the flag in appConfig through
 * setBigFileHint. The flag starts false for every new instance, so the value saved reflects only
 * the taps made in this instance.
 */
package pro.clean.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class BigfileHintDialog extends LinearLayout implements View.OnClickListener {
    private boolean checked = false;
    private Context context;
    private CommonDialog dialog;
    private ImageView iconView;

    public BigfileHintDialog(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dialog_bigfile_hint, this);
        findViewById(R.id.bigfile_dialog_check).setOnClickListener(this);
        findViewById(R.id.bigfile_dialog_btn).setOnClickListener(this);
        this.iconView = (ImageView) findViewById(R.id.bigfile_dialog_icon);
    }

    public final void show() {
        this.dialog = new CommonDialog(this.context, this);
        this.dialog.show();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.bigfile_dialog_check:
                // Flips on each tap: false, true, false, and so on. The icon's selected state
                // mirrors the flag.
                if (!this.checked) {
                    this.checked = true;
                } else {
                    this.checked = false;
                }
                this.iconView.setSelected(this.checked);
                return;
            case R.id.bigfile_dialog_btn:
                this.dialog.dismiss();
                // Only the button writes the flag; taps on the check row never save it.
                MyApplication.appConfig.setBigFileHint(this.checked);
                return;
            default:
                return;
        }
    }
}
