/*
 * A "more" menu for the current file selection, offering rename and share. The constructor reads
 * the edit list from the FileListManager singleton and enables each action according to the list's
 * size and whether it holds any directory. onClick dismisses the menu; rename then opens a
 * FileRenameDialog on the first item, and share builds a SEND or SEND_MULTIPLE chooser intent.
 * After a share attempt the FileMenuController gets resetMenu(true).
 */
package pro.clean.main.activity.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.FileActivity;
import pro.clean.main.activity.FileMenuController;
import pro.clean.main.mode.file.FileItem;
import pro.clean.main.mode.file.FileListManager;
import pro.clean.main.util.ToastUtil;
import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class FileMoreDialog extends LinearLayout implements View.OnClickListener {
    private FileActivity activity;
    private FileMenuController callback;
    private CommonDialog dialog;
    private List items;
    /**
     * items is read from FileListManager.getInstance() rather than from the manager argument;
     * selection is only handed on to FileRenameDialog.
     */
    private FileListManager selection;

    public FileMoreDialog(FileActivity context, FileListManager manager, FileMenuController controller) {
        super(context);
        this.activity = context;
        this.selection = manager;
        this.callback = controller;
        LayoutInflater.from(context).inflate(R.layout.dialog_file_more, this);
        TextView renameView = (TextView) findViewById(R.id.more_file_rename);
        TextView shareView = (TextView) findViewById(R.id.more_file_share);
        renameView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        this.items = FileListManager.getInstance().getEditList();
        // A null or empty list disables both actions and returns before the directory scan.
        if (this.items == null || this.items.size() == 0) {
            renameView.setEnabled(false);
            shareView.setEnabled(false);
            return;
        }
        boolean hasDir = false;
        // The enable rules are: one file allows rename and share; one directory allows rename
        // only; several entries with no directory allow share only; several entries with any
        // directory allow neither. The loop stops at the first directory it finds.
        if (this.items.size() != 1) {
            int i = 0;
            while (true) {
                if (i >= this.items.size()) {
                    break;
                } else if (((FileItem) this.items.get(i)).file.isDirectory()) {
                    hasDir = true;
                    break;
                } else {
                    i++;
                }
            }
            if (hasDir) {
                renameView.setEnabled(false);
                shareView.setEnabled(false);
                return;
            }
            renameView.setEnabled(false);
            shareView.setEnabled(true);
        } else if (((FileItem) this.items.get(0)).file.isDirectory()) {
            renameView.setEnabled(true);
            shareView.setEnabled(false);
        } else {
            renameView.setEnabled(true);
            shareView.setEnabled(true);
        }
    }

    public final void show() {
        this.dialog = new CommonDialog(this.activity, this);
        this.dialog.show();
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        switch (v.getId()) {
            case R.id.more_file_rename:
                // Rename is enabled only when exactly one item is selected, so get(0) is that
                // item.
                new FileRenameDialog(this.activity, this.selection, this.callback, ((FileItem) this.items.get(0)).file).show();
                return;
            case R.id.more_file_share:
                if (this.items != null) {
                    try {
                        Intent intent = new Intent();
                        if (this.items.size() == 1) {
                            FileItem itemInfo = (FileItem) this.items.get(0);
                            intent.setType(itemInfo.mimeType.mimeType);
                            intent.setAction("android.intent.action.SEND");
                            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(itemInfo.file));
                        } else {
                            ArrayList uris = new ArrayList();
                            for (Object obj : this.items) {
                                uris.add(Uri.fromFile(((FileItem) obj).file));
                            }
                            intent.setType("*/*");
                            intent.setAction("android.intent.action.SEND_MULTIPLE");
                            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                        }
                        this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.left_share)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(this.activity, R.string.share_failed);
                    }
                }
                // resetMenu(true) runs after every share tap, whether sharing succeeded, failed or
                // was skipped because items was null. The rename branch does not call it here.
                this.callback.resetMenu(true);
                return;
            default:
                return;
        }
    }
}
