/*
 * Deletes checked big files off the main thread while a loading dialog is shown. onPreExecute
 * shows the loader. doInBackground deletes each CleanRecord whose isDone is true, broadcasts a
 * media scan for every deleted path and counts failures. onPostExecute removes the deleted records
 * from the dialog's shared list, shows a success or error toast and refreshes the activity chosen
 * by the dialog's mode.
 */
package pro.clean.main.activity.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.BigfileActivity;
import pro.clean.main.activity.MyFileCleanActivity;
import pro.clean.main.model.CleanRecord;
import pro.clean.main.util.FileUtils;
import pro.clean.main.util.LoadingDialog;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class DeleteBigfileTask extends AsyncTask<String, Void, Object> {
    final BigfileDeleteDialog dialog;
    /**
     * Incremented on the worker thread and read in onPostExecute; AsyncTask makes writes made in
     * doInBackground visible there.
     */
    private int failCount = 0;

    DeleteBigfileTask(BigfileDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected final void onPreExecute() {
        LoadingDialog.getInstance().show(this.dialog.context);
    }

    @Override
    protected final Object doInBackground(String... params) {
        List deleteList = new ArrayList();
        for (CleanRecord item : (List<CleanRecord>) this.dialog.items) {
            // Only records marked done are attempted; all others stay in the list untouched.
            if (item.isDone()) {
                if (FileUtils.deleteFile(item.getName())) {
                    // let the media store drop the deleted file
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + item.getName()));
                    this.dialog.context.sendBroadcast(intent);
                    deleteList.add(item);
                } else {
                    this.failCount++;
                }
            }
        }
        // The list on screen is changed on the main thread, in onPostExecute.
        return deleteList;
    }

    @Override
    protected final void onPostExecute(Object result) {
        LoadingDialog.getInstance().dismiss();
        // removeAll drops exactly the records that were deleted, so failed ones stay listed. The
        // error toast wins if any deletion failed, even when others succeeded. Example: 3 done
        // records with 1 failure leave 1 record in the list, remove 2, and show
        // bigfile_clean_error_0.
        this.dialog.items.removeAll((List) result);
        if (this.failCount > 0) {
            ToastUtil.showToast(this.dialog.context, R.string.bigfile_clean_error_0);
        } else {
            ToastUtil.showToast(this.dialog.context, R.string.delete_success);
        }
        // mode 0 refreshes a BigfileActivity; any other mode refreshes a MyFileCleanActivity,
        // casting the dialog's context to that class.
        if (this.dialog.mode == 0) {
            ((BigfileActivity) this.dialog.context).refresh();
        } else {
            ((MyFileCleanActivity) this.dialog.context).refreshView();
        }
    }
}
