/*
 * List adapter for the five file categories in FileScanDialog. Each row shows a label from labels,
 * a description from the file_filter_content string array at the same index, and a check mark
 * whose state comes from FileScanDialog.isChecked. After the dialog changes its filter and calls
 * notifyDataSetChanged, the marks are redrawn from the new flags.
 */
package pro.clean.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import pro.clean.onenumber.cleanerr.ramcpu.R;

final class FileScanAdapter extends BaseAdapter {
    private Context context;
    private String[] descriptions;
    /**
     * The order must match positions 0 to 4 in FileScanDialog.isChecked. file_filter_content needs
     * at least five entries, because getView indexes it by the same position.
     */
    private int[] labels = {R.string.video, R.string.audio, R.string.image, R.string.document, R.string.saftware_tab_02};
    final FileScanDialog scanDialog;

    public FileScanAdapter(FileScanDialog dialog, Context context) {
        this.scanDialog = dialog;
        this.context = context;
        this.descriptions = context.getResources().getStringArray(R.array.file_filter_content);
    }

    @Override
    public final int getCount() {
        return this.labels.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the label's string resource id boxed as an Integer, not the label text.
        return this.labels[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ScanItemHolder mHolder;
        // Rows are recycled: views are inflated and cached in a ScanItemHolder tag only when no
        // convertView is given; otherwise the cached holder is reused.
        if (convertView == null) {
            mHolder = new ScanItemHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.dialog_file_scan_item, parent, false);
            mHolder.nameView = (TextView) convertView.findViewById(R.id.dialog_filescan_item_name);
            mHolder.descView = (TextView) convertView.findViewById(R.id.dialog_filescan_item_desc);
            mHolder.checkView = (ImageView) convertView.findViewById(R.id.dialog_filescan_item_check);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ScanItemHolder) convertView.getTag();
        }
        mHolder.nameView.setText(this.labels[position]);
        mHolder.descView.setText(this.descriptions[position]);
        mHolder.checkView.setSelected(this.scanDialog.isChecked(position));
        return convertView;
    }
}
