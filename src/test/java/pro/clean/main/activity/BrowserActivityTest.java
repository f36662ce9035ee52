package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pro.clean.main.AppTestSupport;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** Bookmark clean, opened from the side menu, over a browser provider registered by the test. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /** The browser's bookmarks table; it refuses to delete "Locked" while {@code refuse} is set. */
    public static class Bookmarks extends ContentProvider {
        boolean refuse = true;
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY, title TEXT, url TEXT, bookmark INTEGER)");
            String[][] rows = {{"Alpha", "1"}, {"Visited page", "0"}, {"Locked", "1"}, {null, "1"}};
            for (String[] row : rows) {
                db.execSQL("INSERT INTO bookmarks (title, url, bookmark) VALUES (?, ?, ?)",
                        new Object[]{row[0], "http://example.com/" + row[0], row[1]});
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("bookmarks", projection, selection, args, null, null, sort);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return refuse && "3".equals(args[0]) ? 0 : db.delete("bookmarks", selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsTheBookmarksAndDeletesThem() {
        Bookmarks provider = Robolectric.setupContentProvider(Bookmarks.class, "browser");
        ActivityMain main = AppTestSupport.home();
        main.findViewById(R.id.main_menu).performClick();
        AppTestSupport.drawFrames(main, 1000);
        View row = ((LinearLayout) main.findViewById(R.id.menu_items)).getChildAt(3);
        assertEquals("Bookmark clean", ((TextView) row.findViewById(R.id.menu_item_text)).getText().toString());
        row.performClick();
        BrowserActivity browser = AppTestSupport.next(main, BrowserActivity.class);
        ListView list = browser.findViewById(R.id.browser_listView);
        AppTestSupport.waitFor(() -> list.getChildCount() == 3);
        assertEquals("Alpha", title(list, 0));
        assertEquals("http://example.com/Alpha", ((TextView) list.getChildAt(0).findViewById(R.id.browser_item_url)).getText().toString());
        assertEquals("Locked", title(list, 1));
        assertEquals("Unknown", title(list, 2));

        View button = browser.findViewById(R.id.browser_button);
        button.performClick();
        AppTestSupport.idleFor(100);
        assertEquals("1 items could not be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getChildCount());
        assertEquals("Locked", title(list, 0));
        button.performClick();
        assertEquals("Delete failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, button.getVisibility());

        provider.refuse = false;
        button.performClick();
        AppTestSupport.idleFor(100);
        assertEquals(0, list.getChildCount());
        assertEquals(View.GONE, button.getVisibility());
        Cursor left = provider.query(null, new String[]{"title"}, null, null, null);
        left.moveToFirst();
        assertEquals(1, left.getCount());
        assertEquals("Visited page", left.getString(0));
    }

    @Test
    public void noBrowserProviderMeansNoBookmarks() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        View button = browser.findViewById(R.id.browser_button);
        AppTestSupport.waitFor(() -> button.getVisibility() == View.GONE);
        assertEquals(0, browser.bookmarks.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.browser_item_title)).getText().toString();
    }
}
