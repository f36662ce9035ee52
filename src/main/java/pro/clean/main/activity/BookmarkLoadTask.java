/*
 * The query and row copying run on the worker thread. The activity's list and views are only
 * touched in onPostExecute, on the main thread.
 */
package pro.clean.main.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.Browser;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.model.HistoryInfo;

/**
 * Reads the browser's bookmarks (rows with bookmark = 1) into the activity's list; without a
 * browser provider the query gives no cursor and the list stays empty.
 */
final class BookmarkLoadTask extends AsyncTask<Object, Object, Object> {
    final BrowserActivity activity;

    BookmarkLoadTask(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        List<HistoryInfo> list = new ArrayList<HistoryInfo>();
        // The projection order fixes the column indexes read below: 0 is _id, 1 is title and 2 is
        // url.
        Cursor cursor = activity.getContentResolver().query(Browser.BOOKMARKS_URI, new String[]{"_id", "title", "url"}, "bookmark = ?", new String[]{"1"}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                HistoryInfo info = new HistoryInfo();
                info.setId(cursor.getInt(0));
                info.setTitle(cursor.getString(1));
                info.setPath(cursor.getString(2));
                list.add(info);
            }
            // The cursor is closed once every row has been copied into HistoryInfo objects, which
            // outlive it.
            cursor.close();
        }
        return list;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // addAll appends to whatever the list already holds rather than replacing it.
        activity.bookmarks.addAll((List) result);
        activity.adapter.notifyDataSetChanged();
        // This step only hides the clear button when nothing was found; it never shows the button
        // again.
        if (activity.bookmarks.isEmpty()) {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
