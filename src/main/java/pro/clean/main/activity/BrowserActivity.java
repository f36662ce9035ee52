/*
 * Shows browser bookmarks in a list whose adapter receives the bookmarks list; loading starts with
 * BookmarkLoadTask at the end of onCreate. The clear button deletes every listed row from
 * Browser.BOOKMARKS_URI one at a time by its _id, then refreshes the adapter and hides the button
 * once the list is empty.
 */
package pro.clean.main.activity;

import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pro.clean.main.activity.base.BaseActivity;
import pro.clean.main.model.HistoryInfo;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class BrowserActivity extends BaseActivity {
    ListView listView;
    BookmarkAdapter adapter;
    List bookmarks = new ArrayList();
    TextView clearButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.browser_back:
                finish();
                break;
            case R.id.browser_button:
                // Only rows whose delete succeeded are removed from bookmarks, so failed ones stay
                // listed.
                Uri baseUri = Browser.BOOKMARKS_URI;
                List deletedItems = new ArrayList();
                int itemCount = 0;
                int failedCount = 0;
                final Iterator it = bookmarks.iterator();
                while (it.hasNext()) {
                    HistoryInfo item = (HistoryInfo) it.next();
                    itemCount++;
                    // Each delete targets one row by its id; a returned count of 0 or less is
                    // taken as a failure.
                    int resultCount = this.getContentResolver().delete(baseUri, "_id=?", new String[]{item.getId() + ""});
                    if (resultCount <= 0) {
                        failedCount++;
                    } else {
                        deletedItems.add(item);
                    }
                }
                bookmarks.removeAll(deletedItems);
                // With more than one item the toast carries the failure count, e.g. 3 rows with 1
                // failed delete shows the count message with 1 and leaves that row listed; a
                // single failed item gets the plain error toast, and full success shows no toast.
                if (itemCount > 1) {
                    if (failedCount > 0) {
                        ToastUtil.showToast(this, this.getString(R.string.small_clean_error2, failedCount));
                    }
                } else if (failedCount > 0) {
                    ToastUtil.showToast(this, R.string.small_clean_error);
                }
                adapter.notifyDataSetChanged();
                // The button is hidden once nothing is left and is not shown again on this path.
                if (bookmarks == null || bookmarks.size() == 0) {
                    clearButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        findViewById(R.id.browser_back).setOnClickListener(this);
        clearButton = (TextView) findViewById(R.id.browser_button);
        clearButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.browser_listView);
        adapter = new BookmarkAdapter(this, this, bookmarks);
        listView.setAdapter(adapter);
        new BookmarkLoadTask(this).execute();
    }
}
