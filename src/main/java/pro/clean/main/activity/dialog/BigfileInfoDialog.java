/*
 * Shows the name, size and path of one CleanRecord and offers to open the file in another app. The
 * constructor fills three rows from the parallel infoIds and labelIds arrays, and show wraps the
 * view in a CommonDialog. onClick dismisses the dialog and, for the check button, starts a VIEW
 * intent whose MIME type comes from the record's file type. Both the name fallback and the open
 * action treat getName as a file path.
 */
package pro.clean.main.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import pro.clean.main.mode.FileScanner;
import pro.clean.main.model.CleanRecord;
import pro.clean.main.util.StringUtil;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Shows three rows in order: label, size and location. getName carries the full file path.
 */
public final class BigfileInfoDialog extends LinearLayout implements View.OnClickListener {
    private CommonDialog dialog;
    private CleanRecord fileItem;
    /**
     * infoIds and labelIds are parallel: index i pairs a row view with its label, so both arrays
     * need the same length and order.
     */
    private final int[] infoIds = {R.id.bigfile_info_01, R.id.bigfile_info_02, R.id.bigfile_info_03};
    private final int[] labelIds = {R.string.bigfile_dialog_name, R.string.bigfile_dialog_size, R.string.bigfile_dialog_path};
    private Context mContext;

    public BigfileInfoDialog(Context context, CleanRecord itemInfo) {
        super(context);
        this.mContext = context;
        this.fileItem = itemInfo;
        LayoutInflater.from(context).inflate(R.layout.dialog_bigfile_info, this);
        findViewById(R.id.bigfile_info_cancel).setOnClickListener(this);
        findViewById(R.id.bigfile_info_check).setOnClickListener(this);
        for (int i = 0; i < this.infoIds.length; i++) {
            View itemView = findViewById(this.infoIds[i]);
            TextView nameView = (TextView) itemView.findViewById(R.id.bigfile_info_item_name);
            TextView descView = (TextView) itemView.findViewById(R.id.bigfile_info_item_desc);
            nameView.setText(this.labelIds[i]);
            // Row 0 shows getPath when it is non-empty, otherwise the part of getName after the
            // last separator. Example: an empty path and the name "/sdcard/a/b.mp4" give "b.mp4".
            // A name with no separator is shown whole, because lastIndexOf returns -1 and
            // substring(0) keeps every character.
            if (i == 0) {
                if (StringUtil.isEmpty(itemInfo.getPath())) {
                    String fileName = itemInfo.getName();
                    descView.setText(fileName.substring(fileName.lastIndexOf(File.separator) + 1));
                } else {
                    descView.setText(itemInfo.getPath());
                }
            } else if (i == 1) {
                // Row 1 shows the byte count from getSize, formatted by SystemInfoUtil.formatSize.
                descView.setText(SystemInfoUtil.formatSize(itemInfo.getSize()));
            } else {
                // Row 2, and any row past index 1, shows getName in full.
                descView.setText(itemInfo.getName());
            }
        }
    }

    public final void show() {
        this.dialog = new CommonDialog(this.mContext, this);
        this.dialog.show();
    }

    @Override
    public final void onClick(View v) {
        // Both buttons dismiss the dialog; only the check button goes on to open the file.
        this.dialog.dismiss();
        switch (v.getId()) {
            case R.id.bigfile_info_check:
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // Needed when the context may not be an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String type = "*/*";
                    switch (this.fileItem.getFileType()) {
                        case 1:
                            type = "image/*";
                            break;
                        case 2:
                            type = "audio/*";
                            break;
                        case 3:
                            type = "video/*";
                            break;
                        default:
                            if (FileScanner.getInstance().isApk(this.fileItem.getName())) {
                                type = "application/vnd.android.package-archive";
                                break;
                            }
                            break;
                    }
                    // The Uri is built from getName as a file path. Any exception raised while
                    // building the intent or starting the activity is printed and reported with
                    // the open_file_failed toast.
                    intent.setDataAndType(Uri.fromFile(new File(this.fileItem.getName())), type);
                    this.mContext.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(this.mContext, R.string.open_file_failed);
                    return;
                }
            default:
                return;
        }
    }
}
