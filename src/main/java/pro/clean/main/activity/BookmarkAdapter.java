/*
 * Turns the bookmark list into list rows, holding the same list object the activity fills, so
 * later additions appear once notifyDataSetChanged is called.
 */
package pro.clean.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pro.clean.main.model.HistoryInfo;
import pro.clean.main.util.StringUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Rows of the bookmark list: title over address, read from the list the activity shares.
 */
final class BookmarkAdapter extends BaseAdapter {
    private Context context;
    private List bookmarks;

    BookmarkAdapter(BrowserActivity browserActivity, Context context, List bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @Override
    public final int getCount() {
        // Reads the shared list's size at call time, so rows appended by the loading task count as
        // soon as the adapter is notified.
        return bookmarks.size();
    }

    @Override
    public final Object getItem(int position) {
        return bookmarks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the row id, so an id names a different bookmark once the list
        // changes order or length.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed in; a new row is inflated only when none is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_browser_item, parent, false);
        }
        HistoryInfo info = (HistoryInfo) bookmarks.get(position);
        TextView titleView = (TextView) convertView.findViewById(R.id.browser_item_title);
        // A title that StringUtil.isEmpty rejects is replaced by the unknown label, while the
        // address is always shown as it is.
        if (!StringUtil.isEmpty(info.getTitle())) {
            titleView.setText(info.getTitle());
        } else {
            titleView.setText(R.string.unknown);
        }
        ((TextView) convertView.findViewById(R.id.browser_item_url)).setText(info.getPath());
        return convertView;
    }
}
