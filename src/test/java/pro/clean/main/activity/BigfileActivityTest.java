/*
 * Robolectric tests for the big-file screen and the scan behind it. The first test fills a
 * registered media provider and reaches the screen through deep clean's first row. It then checks
 * the per-group lists, opening a video, deleting it, and the updated totals back in deep clean. It
 * also checks that the start hint does not come back. The second test sets one category flag at a
 * time on the app config and checks that scanLargeFiles leaves out only that group's file.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.text;
import static pro.clean.main.activity.DeepCleanActivityTest.MIB;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pro.clean.main.AppTestSupport;
import pro.clean.main.ProviderFixture;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.mode.FileScanner;
import pro.clean.main.model.CleanRecord;
import pro.clean.main.model.FeatureFlags;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** Big files: the deep clean row's screen, and the scan's size bound and category filter. */
@RunWith(RobolectricTestRunner.class)
public class BigfileActivityTest {

    /** One file of at least 10 MiB of each group: video, audio, image, document, APK, other. */
    private static File[] addOneOfEachGroup(ProviderFixture index) {
        // The array's order is the order of the screen's group lists and of the flag names in the
        // filter test, and both tests index by it; the sizes add up to 12 + 10 + 11 + 10 + 10 + 10
        // = 63 MiB.
        return new File[] {index.add("Movies/film.mp4", 12 * MIB, 3), index.add("Music/long.mp3", 10 * MIB, 2),
                index.add("DCIM/Camera/pano.jpg", 11 * MIB, 1), index.add("Documents/manual.pdf", 10 * MIB, 0),
                index.add("apps/game.apk", 10 * MIB, 0), index.add("backup.zip", 10 * MIB, 0)};
    }

    @Test
    public void bigFilesAreGroupedByTypeAndTheCheckedOnesDeleted() {
        ProviderFixture index = ProviderFixture.register("media");
        File[] files = addOneOfEachGroup(index);
        // One byte under 10 MiB, so this file stays out of the scan and the row still reports six
        // files.
        index.add("Music/short.mp3", 10 * MIB - 1, 2);
        DeepCleanActivity deep = DeepCleanActivityTest.open();
        assertEquals("6 found, 63 MB", text(deep.messageViews[0]));
        deep.itemViews[0].findViewById(R.id.deepclean_item_view).performClick();
        BigfileActivity big = AppTestSupport.next(deep, BigfileActivity.class);

        // The first visit shows a hint dialog; it is ticked and closed here, and on the second
        // visit at the end of the test no new dialog appears.
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.bigfile_dialog_check).performClick();
        hint.findViewById(R.id.bigfile_dialog_btn).performClick();
        for (int i = 0; i < files.length; i++) {
            assertEquals(1, big.itemLists[i].getAdapter().getCount());
            assertEquals(files[i].getPath(), ((CleanRecord) big.itemLists[i].getAdapter().getItem(0)).getName());
        }

        // Opens the video group so its rows get laid out; the short idle lets the list build them
        // before a row is read.
        big.findViewById(R.id.bigfile_item_01).findViewById(R.id.bigfile_item_view).performClick();
        AppTestSupport.idleFor(100);
        View row = big.itemLists[0].getChildAt(0);
        assertEquals("01:05", text(row.findViewById(R.id.bigfile_listView_item_path)));
        row.findViewById(R.id.bigfile_listView_item_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bigfile_info_check).performClick();
        Intent view = shadowOf(big).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(files[0]), view.getData());
        assertEquals("video/*", view.getType());

        // Checking the single 12 MiB video is what sets the button's total.
        row.findViewById(R.id.bigfile_listView_item_check).performClick();
        TextView button = big.findViewById(R.id.bigfile_button);
        assertEquals("Clean(12.0 MB)", text(button));
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bigfile_confirm).performClick();
        // The delete finishes asynchronously; the video group hides once it is empty, and 63 - 12
        // = 51 MB is left in the message.
        AppTestSupport.waitFor(() -> big.findViewById(R.id.bigfile_item_01).getVisibility() == View.GONE);
        assertFalse(files[0].exists());
        assertTrue(files[1].exists());
        assertEquals("Found 51 MB", text(big.findViewById(R.id.bigfile_message)));

        // Returning the result makes deep clean rescan, so its first row drops to five files and
        // the lower total.
        DeepCleanActivityTest.back(deep, big);
        AppTestSupport.waitFor(() -> !deep.fileScanning);
        assertEquals("5 found, 51 MB", text(deep.messageViews[0]));
        Dialog last = ShadowDialog.getLatestDialog();
        deep.itemViews[0].findViewById(R.id.deepclean_item_view).performClick();
        AppTestSupport.next(deep, BigfileActivity.class);
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theScanLeavesOutEachCategoryTheFilterNames() throws Exception {
        // The zip has no flag, so it stays in every result; removing index i from the expected
        // list works only because the flag names follow the file order.
        File[] files = addOneOfEachGroup(ProviderFixture.register("media"));
        String[] flags = {"video", "audio", "image", "document", "apk"};
        for (int i = 0; i < flags.length; i++) {
            FeatureFlags filter = new FeatureFlags();
            // Each pass starts from a fresh FeatureFlags and sets one public boolean field by name
            // through reflection, so only one category is filtered at a time.
            FeatureFlags.class.getField(flags[i]).setBoolean(filter, true);
            MyApplication.appConfig.setBigFileFilterType(filter);
            List<File> found = new ArrayList<>();
            for (Object record : FileScanner.getInstance().scanLargeFiles()) {
                found.add(new File(((CleanRecord) record).getName()));
            }
            List<File> expected = new ArrayList<>(Arrays.asList(files));
            expected.remove(i);
            assertEquals(flags[i], expected, found);
        }
    }
}
