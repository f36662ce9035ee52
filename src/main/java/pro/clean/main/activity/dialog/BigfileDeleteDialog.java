/*
 * Confirmation view for cleaning or deleting big files, shown inside a CommonDialog. mode picks
 * the message: 0 shows clean_message, any other value shows delete_message. DeleteBigfileTask
 * reads mode later to choose which activity to refresh, and it deletes the done entries of items
 * and removes them from this same list. The confirm button starts the task, and any click
 * dismisses the dialog first.
 */
package pro.clean.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class BigfileDeleteDialog extends LinearLayout implements View.OnClickListener {
    /**
     * These package-private fields are read directly by DeleteBigfileTask. Because of the casts
     * there, context must be a BigfileActivity when mode is 0 and a MyFileCleanActivity otherwise.
     */
    Context context;
    private CommonDialog dialog;
    List items;
    int mode;

    public BigfileDeleteDialog(Context context, List items, int mode) {
        super(context);
        this.context = context;
        this.items = items;
        this.mode = mode;
        LayoutInflater.from(context).inflate(R.layout.dialog_bigfile_delete, this);
        findViewById(R.id.dialog_bigfile_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_bigfile_confirm).setOnClickListener(this);
        TextView messageView = (TextView) findViewById(R.id.dialog_bigfile_message);
        if (mode == 0) {
            messageView.setText(R.string.clean_message);
        } else {
            messageView.setText(R.string.delete_message);
        }
    }

    /**
     * Each call creates a new CommonDialog, and onClick dismisses the latest one, so show must run
     * before any click arrives.
     */
    public final void show() {
        this.dialog = new CommonDialog(this.context, this);
        this.dialog.show();
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        switch (v.getId()) {
            case R.id.dialog_bigfile_confirm:
                new DeleteBigfileTask(this).execute(new String[0]);
                return;
            default:
                return;
        }
    }
}
