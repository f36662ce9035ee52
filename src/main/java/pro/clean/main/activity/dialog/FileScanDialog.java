/*
 * Lets the user pick which file categories the big-file scan covers. The FeatureFlags object comes
 * from appConfig, and the adapter reads it through isChecked. A tap on a row flips the matching
 * flag in that object and refreshes the list. Confirm passes the object back through
 * setBigFileFilterType, and every click dismisses the dialog.
 */
package pro.clean.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.FeatureFlags;
import pro.clean.main.view.CommonDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class FileScanDialog extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private FileScanAdapter adapter;
    private CommonDialog dialog;
    /**
     * May be null; then every row reads unchecked and taps change nothing.
     */
    private FeatureFlags filter;
    private Context mContext;
    private ListView mListView;

    public FileScanDialog(Context context) {
        super(context);
        this.mContext = context;
        this.filter = MyApplication.appConfig.getBigFileFilterType();
        LayoutInflater.from(context).inflate(R.layout.dialog_file_scan, this);
        findViewById(R.id.dialog_scanfile_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_scanfile_confirm).setOnClickListener(this);
        this.mListView = (ListView) findViewById(R.id.dialog_scanfile_listView);
        this.adapter = new FileScanAdapter(this, context);
        this.mListView.setAdapter(this.adapter);
        this.mListView.setOnItemClickListener(this);
    }

    /**
     * Positions 0 to 4 map to video, audio, image, document and apk. Other positions and a
     * null filter read as unchecked.
     */
    final boolean isChecked(int position) {
        boolean isChecked = false;
        if (this.filter != null) {
            if (position == 0) {
                isChecked = this.filter.video;
            } else if (position == 1) {
                isChecked = this.filter.audio;
            } else if (position == 2) {
                isChecked = this.filter.image;
            } else if (position == 3) {
                isChecked = this.filter.document;
            } else if (position == 4) {
                isChecked = this.filter.apk;
            }
        }
        return isChecked;
    }

    public final void show() {
        this.dialog = new CommonDialog(this.mContext, this);
        this.dialog.show();
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        switch (v.getId()) {
            case R.id.dialog_scanfile_confirm:
                // Only confirm calls setBigFileFilterType; cancel skips that call even though row
                // taps have already changed this object's flags.
                MyApplication.appConfig.setBigFileFilterType(this.filter);
                return;
            default:
                return;
        }
    }

    /**
     * The new value is the opposite of isChecked at that position. Example: tapping row 1 while
     * audio is false sets filter.audio to true. A null filter or a position outside 0 to 4 changes
     * nothing, but the list is still refreshed.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        boolean isChecked;
        if (!isChecked(position)) {
            isChecked = true;
        } else {
            isChecked = false;
        }
        if (this.filter != null) {
            if (position == 0) {
                this.filter.video = isChecked;
            } else if (position == 1) {
                this.filter.audio = isChecked;
            } else if (position == 2) {
                this.filter.image = isChecked;
            } else if (position == 3) {
                this.filter.document = isChecked;
            } else if (position == 4) {
                this.filter.apk = isChecked;
            }
        }
        this.adapter.notifyDataSetChanged();
    }
}
