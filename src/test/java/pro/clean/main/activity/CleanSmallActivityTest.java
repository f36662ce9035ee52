package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import pro.clean.main.AppTestSupport;
import pro.clean.main.PhotoFixture;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** Small-image clean, opened from Deep clean's small-image row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleanSmallActivityTest {

    @Test
    public void cleanDeletesTheCheckedSmallImagesOnly() throws Exception {
        File root = AppTestSupport.storage(1000, 500);
        PhotoFixture media = PhotoFixture.install();
        File a = media.addJpeg(new File(root, "Pictures/Icons"), "a.jpg", 32, 32, 16);
        File b = media.addJpeg(new File(root, "Pictures/Icons"), "b.jpg", 32, 32, 16);
        File c = media.addJpeg(new File(root, "Download"), "c.jpg", 32, 32, 16);
        DeepCleanActivity deep = PhotoFixture.deepClean();
        AppTestSupport.waitFor(() -> !deep.clearDone);
        deep.findViewById(R.id.deepclean_item_06).findViewById(R.id.deepclean_item_view).performClick();
        CleanSmallActivity screen = AppTestSupport.next(deep, CleanSmallActivity.class);
        AppTestSupport.waitFor(() -> screen.adapter != null);
        AppTestSupport.idleFor(100);

        screen.findViewById(R.id.small_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.dialog_small_clean_help_button).performClick();
        assertFalse(help.isShowing());

        TextView button = (TextView) screen.findViewById(R.id.small_button);
        String clean = screen.getString(R.string.clean);
        assertEquals(clean + "(" + SystemInfoUtil.formatSize(a.length() + b.length() + c.length()) + ")", button.getText().toString());
        PhotoFixture.cell(screen, R.id.small_gridView, 1, 0).findViewById(R.id.compress_item_child_check).performClick();
        PhotoFixture.cell(screen, R.id.small_gridView, 1, 1).findViewById(R.id.compress_item_child_check).performClick();
        ((ViewGroup) screen.findViewById(R.id.small_gridView)).getChildAt(2).findViewById(R.id.compress_item_group_check).performClick();
        assertEquals(clean, button.getText().toString());
        button.performClick();
        assertEquals(screen.getString(R.string.small_clean_selected), ShadowToast.getTextOfLatestToast());

        PhotoFixture.cell(screen, R.id.small_gridView, 1, 0).findViewById(R.id.compress_item_child_check).performClick();
        assertEquals(clean + "(" + SystemInfoUtil.formatSize(a.length()) + ")", button.getText().toString());
        button.performClick();
        AppTestSupport.waitFor(screen::isFinishing);
        assertFalse(a.exists());
        assertTrue(b.exists() && c.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
