package pro.clean.main.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import pro.clean.onenumber.cleanerr.ramcpu.R;

@SuppressLint({"InflateParams"})
public final class LoadingDialog {
    private static LoadingDialog instance;
    private Dialog dialog;

    // Synchronized because the instance is shared.
    public static synchronized LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    // Each call creates a new dialog and overwrites the reference. A dialog already showing can
    // then no longer be dismissed through this class.
    public final void show(Context context) {
        dialog = new Dialog(context, R.style.ProgressDialog_Theme);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.loading_progress, null));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final void dismiss() {
        // Dismisses the dialog while it is showing, and always drops the reference so that no
        // closed dialog or its screen stays held.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
