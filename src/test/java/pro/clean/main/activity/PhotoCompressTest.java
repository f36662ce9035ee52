/*
 * Robolectric tests, with native graphics so that real JPEGs decode. They cover photo compression,
 * its help dialog, the photo preview and small-image clean, all reached from DeepCleanActivity's
 * rows. ProviderFixture registers a "media" provider and writes each JPEG along with its row, and
 * the screens read their photos through it. The photo grids list a folder's name as a row of its
 * own, with that folder's photos in the rows after it, so cell takes a row and then a column. One
 * test swaps the AsyncTask executor for a list and runs the background steps one at a time.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.text;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.lb.library.image.cache.ImageDrawable;

import pro.clean.main.AppTestSupport;
import pro.clean.main.ProviderFixture;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** Photo compression and the photo preview, opened from Deep clean's photo row; small-image clean, from its row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCompressTest {

    @Test
    public void compressionShrinksTheCheckedPhotosOnly() throws Exception {
        File camera = new File(AppTestSupport.storage(1000, 500), "DCIM/Camera");
        ProviderFixture media = ProviderFixture.register("media");
        File a = media.addJpeg(camera, "a.jpg", 1280, 1024, 255);
        File b = media.addJpeg(camera, "b.jpg", 1280, 1024, 255);
        long aSize = a.length();
        long bSize = b.length();
        CompressActivity screen = openCompress();

        // The help dialog's first item shows the size of a.
        screen.findViewById(R.id.compress_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(SystemInfoUtil.formatSize(aSize),
                text(help.findViewById(R.id.dialog_compress_help_item_0).findViewById(R.id.dialog_compress_help_item_size)));
        help.findViewById(R.id.dialog_compress_help_button).performClick();

        // Photos start checked. Row 1 holds Camera's photos after its name row, and tapping b's
        // box unchecks it, leaving one photo.
        cell(screen, R.id.compress_list_gridView, 1, 1).findViewById(R.id.compress_item_child_check).performClick();
        assertEquals(screen.getString(R.string.compress_message, 1), text(screen.findViewById(R.id.compress_list_message)));
        screen.findViewById(R.id.compress_list_button).performClick();
        AppTestSupport.waitFor(() -> {
            View done = screen.findViewById(R.id.compress_complete_success);
            return done != null && done.getVisibility() == View.VISIBLE;
        });
        assertEquals(screen.getString(R.string.compress_success), text(screen.findViewById(R.id.compress_complete_message)));
        // The reported saving equals 0.78 times a's original length, truncated to long and
        // formatted.
        assertEquals(screen.getString(R.string.compress_economize) + SystemInfoUtil.formatSize((long) (aSize * 0.78)),
                text(screen.findViewById(R.id.compress_complete_size)));
        // Only the checked photo shrank, and b keeps its length.
        assertTrue(a.length() < aSize);
        assertEquals(bSize, b.length());

        // The first back leaves the result page. The second finishes with RESULT_OK.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void helpShowsBothPicturesOfAPhotoTurnedByItsExifUpright() throws Exception {
        File camera = new File(AppTestSupport.storage(1000, 500), "DCIM/Camera");
        ProviderFixture media = ProviderFixture.register("media");
        File a = media.addJpeg(camera, "a.jpg", 400, 100, 0);
        media.sql("UPDATE files SET _size = 2097152"); // the list takes photos of 1 MiB and more
        ExifInterface exif = new ExifInterface(a.getPath());
        // Marks the 400 by 100 photo as needing a quarter turn clockwise to stand upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        CompressActivity screen = openCompress();

        screen.findViewById(R.id.compress_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        for (int item : new int[] {R.id.dialog_compress_help_item_0, R.id.dialog_compress_help_item_1}) {
            ImageView image = (ImageView) help.findViewById(item).findViewById(R.id.dialog_compress_help_item_image);
            // ImageDrawable is cast to BitmapDrawable on the next line, which gives access to the
            // decoded bitmap.
            AppTestSupport.waitFor(() -> image.getDrawable() instanceof ImageDrawable);
            Bitmap picture = ((BitmapDrawable) image.getDrawable()).getBitmap();
            int side = picture.getWidth();
            // Turned a quarter clockwise, the photo's grey slope rises from top to bottom.
            assertTrue(Color.red(picture.getPixel(side / 2, side - 2)) > Color.red(picture.getPixel(side / 2, 1)) + 16);
        }
    }

    @Test
    public void backWhileCompressingConfirmsAndStopsBeforeAnyPhoto() throws Exception {
        File camera = new File(AppTestSupport.storage(1000, 500), "DCIM/Camera");
        File a = ProviderFixture.register("media").addJpeg(camera, "a.jpg", 1280, 1024, 255);
        long aSize = a.length();
        CompressActivity screen = openCompress();
        List<Runnable> background = new ArrayList<>();
        // Background work is queued in this list instead of being run. runNext runs one queued
        // task at a time.
        ShadowPausedAsyncTask.overrideExecutor(background::add);

        screen.findViewById(R.id.compress_list_button).performClick();
        // Runs the posted start on the main thread, so compression counts as running.
        ShadowLooper.idleMainLooper();
        assertTrue(MyApplication.compressRunning);
        screen.onBackPressed();
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.dialog_rubbish_confirm).performClick();
        // Runs the first queued task after the stop was confirmed. a keeps its length, so no photo
        // was compressed.
        runNext(background);
        assertFalse(MyApplication.compressRunning);
        assertEquals(aSize, a.length());

        // The list is back but still loading: its help has no photo to show yet.
        screen.findViewById(R.id.compress_help).performClick();
        // The tap opened no new dialog, so the latest one is still the stop prompt.
        assertSame(hint, ShadowDialog.getLatestDialog());
        // The second task finishes reloading the list, and its button shows again.
        runNext(background);
        assertTrue(screen.findViewById(R.id.compress_list_button).isShown());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void previewOpensAtTheTappedPhotoOfAllFolders() throws Exception {
        File root = AppTestSupport.storage(1000, 500);
        ProviderFixture media = ProviderFixture.register("media");
        media.addJpeg(new File(root, "DCIM/Camera"), "a.jpg", 1280, 1024, 255);
        media.addJpeg(new File(root, "DCIM/Camera"), "b.jpg", 1280, 1024, 255);
        File c = media.addJpeg(new File(root, "Pictures/Screenshots"), "c.jpg", 1280, 1024, 255);
        CompressActivity screen = openCompress();

        // Row 3, column 0 is c. The rows before it are Camera's name, a and b, and then
        // Screenshots' name.
        View photo = cell(screen, R.id.compress_list_gridView, 3, 0);
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        // A real touch, 10 pixels inside the cell, goes through the window's decor view.
        AppTestSupport.tap(screen.getWindow().getDecorView(), at[0] + 10, at[1] + 10);
        ShadowLooper.idleMainLooper();
        PreviewActivity preview = AppTestSupport.next(screen, PreviewActivity.class);
        // The counter starts at 1 while the pager starts at 0, so the third photo reads "3/3" at
        // item 2.
        assertEquals("3/3", text(preview.findViewById(R.id.preview_index)));
        assertEquals(SystemInfoUtil.formatSize(c.length()), text(preview.findViewById(R.id.preview_size)));
        ViewPager pager = (ViewPager) preview.findViewById(R.id.preview_viewPager);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals("1/3", text(preview.findViewById(R.id.preview_index)));
    }

    @Test
    public void smallImageCleanDeletesTheCheckedSmallImagesOnly() throws Exception {
        File root = AppTestSupport.storage(1000, 500);
        ProviderFixture media = ProviderFixture.register("media");
        File a = media.addJpeg(new File(root, "Pictures/Icons"), "a.jpg", 32, 32, 16);
        File b = media.addJpeg(new File(root, "Pictures/Icons"), "b.jpg", 32, 32, 16);
        File c = media.addJpeg(new File(root, "Download"), "c.jpg", 32, 32, 16);
        DeepCleanActivity deep = DeepCleanActivityTest.open();
        deep.findViewById(R.id.deepclean_item_06).findViewById(R.id.deepclean_item_view).performClick();
        CleanSmallActivity screen = AppTestSupport.next(deep, CleanSmallActivity.class);
        // Waits for the adapter, then lets 100 ms pass so the grid lays out.
        AppTestSupport.waitFor(() -> screen.adapter != null);
        AppTestSupport.idleFor(100);

        screen.findViewById(R.id.small_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.dialog_small_clean_help_button).performClick();
        assertFalse(help.isShowing());

        TextView button = (TextView) screen.findViewById(R.id.small_button);
        String clean = screen.getString(R.string.clean);
        // All three images start checked, so the button shows their total size.
        assertEquals(clean + "(" + SystemInfoUtil.formatSize(a.length() + b.length() + c.length()) + ")", text(button));
        cell(screen, R.id.small_gridView, 1, 0).findViewById(R.id.compress_item_child_check).performClick();
        cell(screen, R.id.small_gridView, 1, 1).findViewById(R.id.compress_item_child_check).performClick();
        ((ViewGroup) screen.findViewById(R.id.small_gridView)).getChildAt(2).findViewById(R.id.compress_item_group_check).performClick();
        assertEquals(clean, text(button));
        button.performClick();
        // Cleaning with nothing checked only shows a toast.
        assertEquals(screen.getString(R.string.small_clean_selected), ShadowToast.getTextOfLatestToast());

        cell(screen, R.id.small_gridView, 1, 0).findViewById(R.id.compress_item_child_check).performClick();
        // With only a checked again, the button shows a's size. Cleaning then deletes a alone and
        // finishes with RESULT_OK.
        assertEquals(clean + "(" + SystemInfoUtil.formatSize(a.length()) + ")", text(button));
        button.performClick();
        AppTestSupport.waitFor(screen::isFinishing);
        assertFalse(a.exists());
        assertTrue(b.exists() && c.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** Deep clean, once its rows have their results, then a tap on the photo row. */
    private static CompressActivity openCompress() {
        // Per its helper, the deep clean screen returns once its rows have their results.
        DeepCleanActivity deep = DeepCleanActivityTest.open();
        deep.findViewById(R.id.deepclean_item_05).findViewById(R.id.deepclean_item_view).performClick();
        CompressActivity screen = AppTestSupport.next(deep, CompressActivity.class);
        ExpandableListView grid = (ExpandableListView) screen.findViewById(R.id.compress_list_gridView);
        // The grid's adapter is set only after the photo list has loaded.
        AppTestSupport.waitFor(() -> grid.getExpandableListAdapter() != null);
        AppTestSupport.idleFor(100);
        return screen;
    }

    /** The picture in the given column of the given row (folder names are rows too) of a photo grid. */
    private static View cell(Activity screen, int gridId, int row, int column) {
        ViewGroup grid = (ViewGroup) screen.findViewById(gridId);
        return ((ViewGroup) grid.getChildAt(row)).getChildAt(column);
    }

    private static void runNext(List<Runnable> tasks) {
        // Runs the oldest queued task, then delivers what it posted to the main thread.
        tasks.remove(0).run();
        ShadowLooper.idleMainLooper();
    }
}
