/*
 * Tests the bookmark clean screen against a browser content provider that the test registers and
 * fills with SQL. This includes a row whose delete the database ignores, and the screen's state
 * when no such provider exists.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static pro.clean.main.AppTestSupport.text;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pro.clean.main.AppTestSupport;
import pro.clean.main.ProviderFixture;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** Bookmark clean, opened from the side menu, over a browser provider registered by the test. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void listsTheBookmarksAndDeletesThem() {
        ProviderFixture provider = ProviderFixture.register("browser");
        // Only rows with bookmark set to 1 are listed, so three of the four show; the row with a
        // null title is shown as Unknown.
        String[][] rows = {{"Alpha", "1"}, {"Visited page", "0"}, {"Locked", "1"}, {null, "1"}};
        for (String[] row : rows) {
            provider.sql("INSERT INTO bookmarks (title, url, bookmark) VALUES (?, ?, ?)", row[0], "http://example.com/" + row[0], row[1]);
        }
        // The browser refuses to delete "Locked" until the trigger goes.
        provider.sql("CREATE TRIGGER locked BEFORE DELETE ON bookmarks WHEN old.title = 'Locked' BEGIN SELECT RAISE(IGNORE); END");
        // The trigger's RAISE(IGNORE) makes SQLite skip the delete of that row without an error,
        // so fewer rows are deleted than asked.
        BrowserActivity browser = AppTestSupport.next(AppTestSupport.menu(R.string.menu_bookmark_clean), BrowserActivity.class);
        ListView list = browser.findViewById(R.id.browser_listView);
        // The bookmarks load asynchronously, so the test waits until the three rows are shown.
        AppTestSupport.waitFor(() -> list.getChildCount() == 3);
        assertEquals("Alpha", title(list, 0));
        assertEquals("http://example.com/Alpha", text(list.getChildAt(0).findViewById(R.id.browser_item_url)));
        assertEquals("Locked", title(list, 1));
        assertEquals("Unknown", title(list, 2));

        View button = browser.findViewById(R.id.browser_button);
        button.performClick();
        AppTestSupport.idleFor(100);
        // Two of the three listed rows go; the locked one stays listed and is counted in the
        // toast.
        assertEquals("1 items could not be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getChildCount());
        assertEquals("Locked", title(list, 0));
        // With only the locked row left nothing is deleted, and the button stays visible for
        // another try.
        button.performClick();
        assertEquals("Delete failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, button.getVisibility());

        provider.sql("DROP TRIGGER locked");
        button.performClick();
        AppTestSupport.idleFor(100);
        assertEquals(0, list.getChildCount());
        assertEquals(View.GONE, button.getVisibility());
        // Querying the provider directly shows that only the visited page, which was never listed,
        // is left.
        Cursor left = browser.getContentResolver().query(Uri.parse("content://browser/bookmarks"), new String[]{"title"}, null, null, null);
        left.moveToFirst();
        assertEquals(1, left.getCount());
        assertEquals("Visited page", left.getString(0));
    }

    @Test
    public void noBrowserProviderMeansNoBookmarks() {
        // No provider is registered here, so the list stays empty, the button hides and no toast
        // is shown.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        View button = browser.findViewById(R.id.browser_button);
        AppTestSupport.waitFor(() -> button.getVisibility() == View.GONE);
        assertEquals(0, browser.bookmarks.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static String title(ListView list, int row) {
        return text(list.getChildAt(row).findViewById(R.id.browser_item_title));
    }
}
