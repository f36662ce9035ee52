/*
 * Runs the junk clean screen against files made on emulated storage, two APKs listed through a
 * test MediaStore provider, and one installed package whose PackageStats report a cache size. Each
 * test opens the screen from the home tile and waits on the static MyApplication.rubbishScanning
 * flag for the scan to end, then on MyApplication.cleaning for a clean. These flags are how the
 * tests keep pace with the background work. Groups are addressed by index 0 to 3: the expected
 * sizes put the app cache in 0, the APKs in 2, and the thumbnail, empty folder and log in 3, while
 * 1 stays empty.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.text;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageStats;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import pro.clean.main.AppTestSupport;
import pro.clean.main.ProviderFixture;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Junk clean from the home tile over files put on the emulated storage: a thumbnail, a log file,
 * an empty folder and APKs (listed to the app by a MediaStore provider of the test), and an
 * installed app whose cache size the package manager reports.
 */
@RunWith(RobolectricTestRunner.class)
public class RubbishActivityTest {

    /**
     * Cache size in bytes reported for com.example.cached; it is the whole of group 0's size.
     */
    private static final long CACHE = 20000;
    private File thumb, log, empty, apk1, apk2;
    private ProviderFixture media;

    @Before
    public void putJunk() {
        File root = AppTestSupport.storage(1024, 512);
        thumb = AppTestSupport.file("DCIM/.thumbnails/t1.jpg", 3000);
        log = AppTestSupport.file("app/crash.log", 5000);
        // The empty folder's own File.length goes into the expected sizes as read, so the test
        // does not rely on what a directory's length is.
        empty = new File(root, "empty");
        empty.mkdirs();
        media = ProviderFixture.register("media");
        // Each add returns the File it creates, so the expected sizes can use its actual length.
        apk1 = media.add("Download/game.apk", 7000, 0);
        apk2 = media.add("Download/tool.apk", 11000, 0);
        // The PackageStats are registered together with the package, so the scan finds an
        // installed app with a cache of CACHE bytes.
        PackageStats stats = new PackageStats("com.example.cached");
        stats.cacheSize = CACHE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addPackage(AppTestSupport.app("com.example.cached", "Cached", ApplicationInfo.FLAG_INSTALLED), stats);
    }

    /**
     * Only taps the tile and returns the started activity; the scan may still be running.
     */
    private static RubbishActivity open(ActivityMain main) {
        main.findViewById(R.id.main_item_02).performClick();
        return AppTestSupport.next(main, RubbishActivity.class);
    }

    /**
     * Returns once the scan flag clears, so groups and totals are final.
     */
    private static RubbishActivity scanned(ActivityMain main) {
        RubbishActivity junk = open(main);
        AppTestSupport.waitFor(() -> !MyApplication.rubbishScanning);
        return junk;
    }

    private static Adapter items(RubbishActivity junk, int group) {
        // Each group row holds its own ListView; its adapter gives the group's items in order.
        return ((ListView) row(junk, group).findViewById(R.id.rubbish_list_item_listView)).getAdapter();
    }

    private static View row(RubbishActivity junk, int group) {
        // group indexes this array directly, so only 0 to 3 are valid.
        int[] ids = {R.id.rubbish_list_item_01, R.id.rubbish_list_item_02, R.id.rubbish_list_item_03, R.id.rubbish_list_item_04};
        return junk.findViewById(ids[group]);
    }

    @Test
    public void cleansTheCheckedJunkFromHome() {
        ActivityMain main = AppTestSupport.home();
        RubbishActivity junk = scanned(main);
        assertEquals(junk.getString(R.string.clean_onekey), text(junk.findViewById(R.id.rubbish_list_button)));
        // Expected byte totals per group: 20000 for group 0, nothing for 1, both APK lengths for
        // 2, and thumbnail, folder and log for 3.
        long[] sizes = {CACHE, 0, apk1.length() + apk2.length(), thumb.length() + empty.length() + log.length()};
        int[] counts = {1, 0, 2, 3};
        for (int group = 0; group < 4; group++) {
            assertEquals(counts[group], items(junk, group).getCount());
            assertEquals(SystemInfoUtil.formatSize(sizes[group]), text(row(junk, group).findViewById(R.id.rubbish_list_item_size)));
        }
        // Thumbnails are not checked by default; everything else is.
        assertFalse(((AppInfo) items(junk, 3).getItem(0)).isHasData());
        // The clean total leaves out the thumbnail, as it starts unchecked: 20000 plus both APKs,
        // the empty folder and the log.
        long checked = CACHE + apk1.length() + apk2.length() + empty.length() + log.length();

        junk.findViewById(R.id.rubbish_list_button).performClick();
        AppTestSupport.waitFor(() -> !MyApplication.cleaning);
        // Every checked file or folder is removed, while the unchecked thumbnail stays on disk.
        assertFalse(apk1.exists() || apk2.exists() || log.exists() || empty.exists());
        assertTrue(thumb.exists());
        assertEquals(junk.getString(R.string.clean_complete_message, SystemInfoUtil.formatSize(checked)),
                text(junk.findViewById(R.id.rubbish_complete_message)));
        junk.findViewById(R.id.rubbish_deepbutton).performClick();
        assertEquals(DeepCleanActivity.class.getName(), shadowOf(junk).getNextStartedActivity().getComponent().getClassName());

        // Within two minutes of a clean the screen only says so.
        RubbishActivity again = open(main);
        assertEquals(junk.getString(R.string.optimized), text(again.findViewById(R.id.rubbish_complete_message)));
    }

    @Test
    public void aFolderWhoseNameOnlyEndsInLogIsNotCleaned() {
        // "Catalog" ends in the letters log without being a log file; the clean must leave the
        // file inside it.
        File kept = AppTestSupport.file("Catalog/prices.txt", 100);
        RubbishActivity junk = scanned(AppTestSupport.home());
        junk.findViewById(R.id.rubbish_list_button).performClick();
        AppTestSupport.waitFor(() -> !MyApplication.cleaning);
        assertTrue(kept.exists());
    }

    @Test
    public void groupAndItemChecksChangeTheSelectedSize() {
        RubbishActivity junk = scanned(AppTestSupport.home());
        long apks = apk1.length() + apk2.length();
        // totalSize starts as the sum of the checked items only, so the thumbnail's 3000 are
        // missing.
        assertEquals(CACHE + apks + empty.length() + log.length(), junk.totalSize);
        View system = row(junk, 3).findViewById(R.id.rubbish_list_item_check);
        assertFalse(system.isSelected());
        // Checking the group header checks all three items and adds the thumbnail to the total.
        system.performClick();
        for (int i = 0; i < 3; i++) {
            assertTrue(((AppInfo) items(junk, 3).getItem(i)).isHasData());
        }
        assertTrue(system.isSelected());
        assertEquals(CACHE + apks + thumb.length() + empty.length() + log.length(), junk.totalSize);
        system.performClick();
        // Unchecking the header clears every item in group 3, so the total falls to the cache plus
        // the APKs.
        assertFalse(((AppInfo) items(junk, 3).getItem(2)).isHasData());
        assertEquals(CACHE + apks, junk.totalSize);

        ListView list = (ListView) row(junk, 2).findViewById(R.id.rubbish_list_item_listView);
        // getView with a null convertView builds the first APK's row from the adapter; its check
        // toggles that item directly.
        View check = list.getAdapter().getView(0, null, list).findViewById(R.id.rubbish_listView_item_check);
        check.performClick();
        assertFalse(check.isSelected());
        // With one item unchecked the group header is no longer selected, and the total drops by
        // that APK's size.
        assertFalse(row(junk, 2).findViewById(R.id.rubbish_list_item_check).isSelected());
        assertEquals(CACHE + apks - ((AppInfo) items(junk, 2).getItem(0)).getCacheSize(), junk.totalSize);
    }

    @Test
    public void backAsksAndItsConfirmCancelsTheScanOrTheClean() {
        ActivityMain main = AppTestSupport.home();
        // The latch holds the media query open, keeping the scan running while back is pressed.
        media.gate = new CountDownLatch(1);
        RubbishActivity junk = open(main);
        junk.onBackPressed();
        confirm(R.string.cleaning_stop_scan_hint);
        // Released only after the confirm, so the scan resumes already cancelled.
        media.gate.countDown();
        AppTestSupport.waitFor(() -> !MyApplication.rubbishScanning);
        assertTrue(junk.isFinishing());
        // The scans stopped before listing the APK files and the log file.
        assertEquals(0, items(junk, 2).getCount());
        // The third item of group 3 is left unsized, at 0, because the scan stopped before
        // reaching it.
        assertEquals(0, ((AppInfo) items(junk, 3).getItem(2)).getCacheSize());

        RubbishActivity cleaning = scanned(main);
        cleaning.findViewById(R.id.rubbish_list_button).performClick();
        // Back is pressed right after the clean starts, so the confirm hint is the clean one
        // rather than the scan one.
        cleaning.onBackPressed();
        confirm(R.string.clean_clen_hint);
        AppTestSupport.waitFor(() -> !MyApplication.cleaning);
        assertTrue(cleaning.isFinishing());
        // A cancelled clean never shows its completion message.
        assertEquals(null, cleaning.findViewById(R.id.rubbish_complete_message));
    }

    private static void confirm(int message) {
        // The expected text is read through the dialog's own context, since the caller passes only
        // a resource id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(dialog.getContext().getString(message),
                text(dialog.findViewById(R.id.dialog_rubbish_message)));
        dialog.findViewById(R.id.dialog_rubbish_confirm).performClick();
    }
}
