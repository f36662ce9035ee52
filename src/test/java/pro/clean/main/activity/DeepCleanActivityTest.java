/*
 * Tests the deep clean overview, reached by tapping the home dial, and the category cleaner its
 * rows open. A registered media provider supplies the files. The tests check the overview's rows,
 * total, started intents and request codes. Repeated deletions then show the video row and the
 * total following each returned result. The static open and back helpers are shared with the
 * big-file tests.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.text;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import pro.clean.main.AppTestSupport;
import pro.clean.main.ProviderFixture;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The deep clean overview, from the home dial, and the category cleaner its rows open. */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanActivityTest {

    /**
     * One mebibyte, 1,048,576 bytes; the file sizes here and in the big-file tests are multiples
     * of it.
     */
    static final int MIB = 1 << 20;

    @Test
    public void overviewShowsEachRowAndTheTotalAndOpensTheRowScreens() {
        // Total and free storage; the used figure shown is 1000 - 250 = 750 MB.
        AppTestSupport.storage(1000, 250);
        ProviderFixture index = ProviderFixture.register("media");
        index.add("Movies/film.mp4", 12 * MIB, 3);
        index.add("Movies/clip.mp4", MIB, 3);
        index.add("Music/song.mp3", MIB, 2);
        index.add("Documents/notes.txt", MIB, 0);
        index.add("Documents/letter.docx", MIB, 0);
        index.add("DCIM/Camera/photo.jpg", MIB, 1);
        index.add("Pictures/icon.png", 4096, 1);
        index.add("download/setup.bin", 2 * MIB, 0);
        DeepCleanActivity deep = open();

        assertEquals("Storage used: 750 MB / 1000 MB", text(deep.memoryText));
        // Rows are big files, video, audio and documents, then one row each for the JPEG, the 4
        // KiB PNG and the download. The total adds every row, so the 12 MiB film counts twice: 12
        // + 13 + 1 + 2 + 1 + 2 MB plus 4 KiB gives 31.0 MB.
        String[] rows = {"1 found, 12.0 MB", "2 found, 13.0 MB", "1 found, 1.0 MB", "2 found, 2.0 MB",
                "1 found, 1.0 MB", "1 found, 4.0 KB", "1 found, 2.0 MB"};
        Class<?>[] screens = {BigfileActivity.class, MyFileCleanActivity.class, MyFileCleanActivity.class,
                MyFileCleanActivity.class, CompressActivity.class, CleanSmallActivity.class, MyFileCleanActivity.class};
        // A -1 here matches the default used when reading the extra back, so those screens get
        // either no type or a type of -1.
        int[] types = {-1, 0, 1, 2, -1, -1, 3};
        assertEquals("31.0 MB Found", text(deep.assembleView));
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], text(deep.messageViews[i]));
            deep.itemViews[i].findViewById(R.id.deepclean_item_view).performClick();
            ShadowActivity.IntentForResult started = shadowOf(deep).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            // Each row starts its screen for a result with its index plus one as the request code.
            assertEquals(i + 1, started.requestCode);
            assertEquals(types[i], started.intent.getIntExtra("type", -1));
        }

        deep.itemViews[3].findViewById(R.id.deepclean_item_view).performClick();
        ListView documents = AppTestSupport.next(deep, MyFileCleanActivity.class).findViewById(R.id.fileclean_listView);
        assertEquals(2, documents.getCount());
        assertEquals("letter.docx", text(documents.getChildAt(1).findViewById(R.id.fileclean_listView_item_name)));
    }

    @Test
    public void categoryCleanerDeletesTheCheckedVideosAndTheRowAndTotalFollow() {
        ProviderFixture index = ProviderFixture.register("media");
        File a = index.add("Movies/a.mp4", MIB, 3);
        File b = index.add("Movies/b.mp4", 2 * MIB, 3);
        File c = index.add("Movies/c.mp4", 3 * MIB, 3);
        DeepCleanActivity deep = open();
        assertEquals("3 found, 6.0 MB", text(deep.messageViews[1]));
        assertEquals("6.0 MB Found", text(deep.assembleView));

        // The three videos of 1, 2 and 3 MiB give 6.0 MB. Deleting the first listed row twice
        // removes a and then b, leaving 5.0 and then 3.0 MB.
        deleteVideos(deep, false, "Delete(1.0 MB)");
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals("2 found, 5.0 MB", text(deep.messageViews[1]));
        assertEquals("5.0 MB Found", text(deep.assembleView));

        deleteVideos(deep, false, "Delete(2.0 MB)");
        assertEquals("1 found, 3.0 MB", text(deep.messageViews[1]));
        assertEquals("3.0 MB Found", text(deep.assembleView));

        deleteVideos(deep, true, "Delete(3.0 MB)");
        assertFalse(c.exists());
        // With the last video gone the row hides and the total reaches zero.
        assertEquals(View.GONE, deep.itemViews[1].getVisibility());
        assertEquals("0 B Found", text(deep.assembleView));
    }

    /** Opens the video row's cleaner, checks its first row (or all), deletes them and returns. */
    private static void deleteVideos(DeepCleanActivity deep, boolean all, String buttonText) {
        deep.itemViews[1].findViewById(R.id.deepclean_item_view).performClick();
        MyFileCleanActivity clean = AppTestSupport.next(deep, MyFileCleanActivity.class);
        ListView list = clean.findViewById(R.id.fileclean_listView);
        TextView button = clean.findViewById(R.id.fileclean_button);
        (all ? clean.findViewById(R.id.fileclean_checkAll)
                : list.getChildAt(0).findViewById(R.id.fileclean_listView_item_check)).performClick();
        assertEquals(buttonText, text(button));
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bigfile_confirm).performClick();
        // The button text goes back to plain Delete once the delete has run and nothing is
        // checked.
        AppTestSupport.waitFor(() -> text(button).equals("Delete"));
        back(deep, clean);
        // The returned result starts a rescan of the video row, and the next assertions need it
        // finished.
        AppTestSupport.waitFor(() -> !deep.videoScanning);
    }

    /** Opens deep clean from the home dial's main area and waits for every row's scan. */
    static DeepCleanActivity open() {
        ActivityMain main = AppTestSupport.home();
        View dial = main.findViewById(R.id.main_progressView);
        // Taps the middle of the dial, the area that opens deep clean.
        AppTestSupport.tap(dial, dial.getWidth() / 2f, dial.getHeight() / 2f);
        DeepCleanActivity deep = AppTestSupport.next(main, DeepCleanActivity.class);
        // Each row hides its loading view when its scan ends, so this waits for every scan.
        AppTestSupport.waitFor(() -> Arrays.stream(deep.loadingViews).allMatch(v -> v.getVisibility() == View.GONE));
        return deep;
    }

    /** Leaves the child screen with back and hands its result to deep clean. */
    static void back(DeepCleanActivity deep, Activity child) {
        child.onBackPressed();
        assertTrue(child.isFinishing());
        // Delivers the child's own intent and result code with no data, as the platform would
        // after the back press finished it.
        shadowOf(deep).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), null);
    }
}
