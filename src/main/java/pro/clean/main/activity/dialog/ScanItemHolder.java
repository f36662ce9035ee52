/*
 * Caches the three views of one filter row, so FileScanAdapter.getView can reuse them from the
 * row's tag instead of looking them up again.
 */
package pro.clean.main.activity.dialog;

import android.widget.ImageView;
import android.widget.TextView;

final class ScanItemHolder {
    final FileScanAdapter adapter;
    public ImageView checkView;
    public TextView descView;
    public TextView nameView;

    ScanItemHolder(FileScanAdapter fileScanAdapter) {
        this.adapter = fileScanAdapter;
    }
}
