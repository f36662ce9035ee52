/*
 * Confirmation dialog whose confirm button acts on the hosting activity chosen by type. Type 0
 * calls FileActivity.startDelete, type 1 calls SaftwareActivity.refreshCleanList, and any other
 * value does nothing. Every click dismisses the dialog first.
 */
package pro.clean.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import pro.clean.main.activity.FileActivity;
import pro.clean.main.activity.SaftwareActivity;
import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class FileDeleteDialog extends LinearLayout implements View.OnClickListener {
    private Context context;
    private CommonDialog dialog;
    private int type;

    public FileDeleteDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        LayoutInflater.from(context).inflate(R.layout.dialog_file_delete, this);
        findViewById(R.id.delete_file_cancel).setOnClickListener(this);
        findViewById(R.id.delete_file_confirm).setOnClickListener(this);
    }

    public final void show() {
        this.dialog = new CommonDialog(this.context, this);
        this.dialog.show();
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        switch (v.getId()) {
            case R.id.delete_file_confirm:
                // The context is cast according to type, so it must be a FileActivity for type 0
                // and a SaftwareActivity for type 1, or the cast throws.
                if (this.type == 0) {
                    ((FileActivity) this.context).startDelete();
                    return;
                } else if (this.type == 1) {
                    ((SaftwareActivity) this.context).refreshCleanList();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
