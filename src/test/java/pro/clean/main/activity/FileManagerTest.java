/*
 * Robolectric tests that drive the file manager screen, FileActivity, through its list rows. They
 * cover browsing, deleting, copying, moving, renaming, sharing, and the selection state kept in
 * FileListManager. Before each test, a small tree is written under a new storage root. The
 * loader's static executor is drained, the manager singleton is cleared and its storages reloaded,
 * so the screen opened from the side menu lists only that tree. The helpers find a row by file
 * name through the adapter and fire a click or long click at its position. shows polls until the
 * adapter's names match, in order.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.text;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import pro.clean.main.AppTestSupport;
import pro.clean.main.mode.file.FileItem;
import pro.clean.main.mode.file.FileListManager;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** The file manager, opened from the side menu, on a folder tree written under the storage root. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    /**
     * Top-level order expected everywhere: folders before files, and ".hidden" left out. "docs"
     * comes before "Music" here, which a case-sensitive order would reverse.
     */
    private static final String[] ROOT = {"docs", "Music", "Alpha.jpg", "b.txt"};

    /**
     * Storage root of the current test, used to check files on disk after each action.
     */
    private File root;

    @Before
    public void writeTree() throws Exception {
        root = AppTestSupport.storage(1024, 512);
        // The second argument is the file's length in bytes. b.txt's 5 shows as "5 B" and is still
        // 5 after a copy. Music gets two files, so its row reads "2 items".
        AppTestSupport.file("Music/a.mp3", 3);
        AppTestSupport.file("Music/b.mp3", 4);
        // An empty folder, so opening it shows an empty list and makes it a clean paste target.
        new File(root, "docs").mkdir();
        // Written but never listed. The delete test checks that it outlives a delete of its
        // neighbours.
        AppTestSupport.file(".hidden", 1);
        AppTestSupport.file("b.txt", 5);
        AppTestSupport.file("Alpha.jpg", 6);
        // A reload that the last test left on the loader's static thread ends before the reset.
        Field loader = FileListManager.class.getDeclaredField("executor");
        loader.setAccessible(true);
        // get() returns only after the tasks queued ahead of this no-op one on that thread have
        // run.
        FutureTask<Void> drained = new FutureTask<>(() -> null);
        ((Executor) loader.get(null)).execute(drained);
        drained.get();
        // Delivers any results the drained reload posted back, so they cannot reach this test's
        // screen.
        ShadowLooper.idleMainLooper();
        // MyApplication fills this process-wide singleton once per process; each test is a new
        // process with its own storage root.
        Field instance = FileListManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static field null, getInstance builds a new manager, and loadStorages points it
        // at this test's root.
        instance.set(null, null);
        FileListManager.getInstance().loadStorages(RuntimeEnvironment.getApplication());
    }

    @Test
    public void browsesFoldersFirstIntoAFolderAndBackOut() {
        FileActivity files = open();
        ListView list = list(files);
        shows(list, ROOT);
        // Row 1 is Music, holding two files; row 3 is b.txt, at 5 bytes.
        assertEquals("2 items", desc(list, 1));
        assertEquals("5 B", desc(list, 3));
        // Row 2 is Alpha.jpg, whose icon is the default image drawable.
        ImageView icon = list.getChildAt(2).findViewById(R.id.folder_item_image);
        assertEquals(R.drawable.image_default_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The second pager page, tab 1, has nothing to list and shows its empty text.
        assertEquals("No SD card", text(pane(files, 1).findViewById(R.id.file_empty)));

        // Tapping a file starts ACTION_VIEW with the file's Uri and a MIME type taken from its
        // extension, here "text/plain".
        click(list, "b.txt");
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(root, "b.txt")), view.getData());
        assertEquals("text/plain", view.getType());

        click(list, "Music");
        shows(list, "a.mp3", "b.mp3");
        LinearLayout path = pane(files, 0).findViewById(R.id.file_path_views);
        // One path view per level: the storage label and then "Music".
        assertEquals(2, path.getChildCount());
        assertEquals("Phone storage Music", text(path));
        // Tapping the first path view jumps straight back to the root.
        path.getChildAt(0).performClick();
        shows(list, ROOT);
        click(list, "Music");
        shows(list, "a.mp3", "b.mp3");
        // Back goes up one level first. Only a second back at the root finishes the screen.
        files.onBackPressed();
        shows(list, ROOT);
        assertFalse(files.isFinishing());
        files.onBackPressed();
        assertTrue(files.isFinishing());
    }

    @Test
    public void deleteRemovesExactlyTheChosenFileAndFolder() {
        FileActivity files = open();
        ListView list = list(files);
        shows(list, ROOT);
        // Bottom action bar, shown once a long press starts selecting.
        View bar = files.findViewById(R.id.file_downView);
        longPress(list, "docs");
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Switching to the second tab leaves selection: the bar hides and the edit list empties.
        // Going back to tab 1 then needs frames drawn so the page change settles.
        files.findViewById(R.id.file_tab2).performClick();
        AppTestSupport.waitFor(() -> bar.getVisibility() == View.GONE);
        assertTrue(files.fileListManager.getEditList().isEmpty());
        files.findViewById(R.id.file_tab1).performClick();
        AppTestSupport.drawFrames(files, 500);

        longPress(list, "docs");
        // Item 01 selects every listed item, 4 of them, because ".hidden" is not counted. A second
        // press clears the selection, so the long-pressed "docs" ends up unselected too.
        menu(files, R.id.file_menu_item_01);
        assertEquals(4, files.fileListManager.getEditList().size());
        menu(files, R.id.file_menu_item_01);
        assertEquals(0, files.fileListManager.getEditList().size());
        // While selecting, a tap toggles a row instead of opening it, so only Music and b.txt are
        // chosen.
        click(list, "Music");
        click(list, "b.txt");
        // Item 02 opens the delete dialog. Confirming removes Music together with its files.
        menu(files, R.id.file_menu_item_02);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_file_confirm).performClick();
        shows(list, "docs", "Alpha.jpg");
        assertFalse(new File(root, "Music").exists());
        assertFalse(new File(root, "b.txt").exists());
        assertTrue(new File(root, ".hidden").exists());
        // Selection ends after the delete, hiding the bar.
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void copyAndMovePasteTheChosenItemsIntoTheOpenFolder() {
        // Music2 sorts right after Music and later shows that the move check does not match by
        // name prefix.
        AppTestSupport.file("Music2/c.mp3", 2);
        String[] top = {"docs", "Music", "Music2", "Alpha.jpg", "b.txt"};
        FileActivity files = open();
        ListView list = list(files);
        shows(list, top);
        longPress(list, "b.txt");
        // Item 03 starts a copy. While a destination is chosen, the select-all item is hidden.
        menu(files, R.id.file_menu_item_03);
        assertEquals(View.GONE, files.findViewById(R.id.file_menu_item_01).getVisibility());
        // During a paste, a tap opens the folder instead of selecting it.
        click(list, "docs");
        shows(list);
        // Item 06 pastes into the open folder. A copy keeps the source, as the next two checks
        // show.
        menu(files, R.id.file_menu_item_06);
        shows(list, "b.txt");
        assertEquals(5, new File(root, "docs/b.txt").length());
        assertTrue(new File(root, "b.txt").exists());

        // A move goes into a folder whose name only begins with the moved one's.
        files.onBackPressed();
        shows(list, top);
        longPress(list, "Music");
        // Item 04 starts a move instead of a copy.
        menu(files, R.id.file_menu_item_04);
        click(list, "Music2");
        shows(list, "c.mp3");
        menu(files, R.id.file_menu_item_06);
        // The moved folder is listed first, as a folder, ahead of the file already there.
        shows(list, "Music", "c.mp3");
        assertFalse(new File(root, "Music").exists());
        // b.mp3 keeps its 4 bytes under the new path, so the contents moved with the folder.
        assertEquals(4, new File(root, "Music2/Music/b.mp3").length());
        assertTrue(new File(root, "Alpha.jpg").exists());
    }

    @Test
    public void aMoveIntoItselfOrOntoATakenNameIsRefused() {
        // A 9-byte docs/b.txt that clashes by name with the 5-byte b.txt at the root.
        AppTestSupport.file("docs/b.txt", 9);
        FileActivity files = open();
        ListView list = list(files);
        shows(list, ROOT);
        longPress(list, "Music");
        menu(files, R.id.file_menu_item_04);
        // The destination chosen is the moved folder itself.
        click(list, "Music");
        shows(list, "a.mp3", "b.mp3");
        menu(files, R.id.file_menu_item_06);
        // The move is refused with a toast, and the open folder's list stays the same.
        AppTestSupport.waitFor(() -> "A folder cannot be moved into itself".equals(ShadowToast.getTextOfLatestToast()));
        shows(list, "a.mp3", "b.mp3");

        files.onBackPressed();
        shows(list, ROOT);
        longPress(list, "b.txt");
        menu(files, R.id.file_menu_item_04);
        click(list, "docs");
        shows(list, "b.txt");
        menu(files, R.id.file_menu_item_06);
        AppTestSupport.waitFor(() -> "An item with the same name is already there".equals(ShadowToast.getTextOfLatestToast()));
        shows(list, "b.txt");
        // Both lengths are unchanged, so neither file was overwritten or moved.
        assertEquals(9, new File(root, "docs/b.txt").length());
        assertEquals(5, new File(root, "b.txt").length());
    }

    @Test
    public void renameKeepsTheExtensionAndShareSendsTheFiles() {
        FileActivity files = open();
        ListView list = list(files);
        shows(list, ROOT);
        longPress(list, "Alpha.jpg");
        menu(files, R.id.file_menu_item_05);
        ShadowDialog.getLatestDialog().findViewById(R.id.more_file_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.file_rename_edit);
        // The rename field holds the name without its extension. After "Zeta" is confirmed, ".jpg"
        // is added back.
        assertEquals("Alpha", name.getText().toString());
        name.setText("Zeta");
        rename.findViewById(R.id.file_rename_confirm).performClick();
        // Zeta.jpg now sorts after b.txt.
        shows(list, "docs", "Music", "b.txt", "Zeta.jpg");
        assertEquals(6, new File(root, "Zeta.jpg").length());

        longPress(list, "Zeta.jpg");
        menu(files, R.id.file_menu_item_05);
        ShadowDialog.getLatestDialog().findViewById(R.id.more_file_share).performClick();
        // The started intent carries the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(files).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The type "image/jpeg" comes from the ".jpg" extension.
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(root, "Zeta.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The long press starts a new selection with Zeta.jpg, and the tap adds b.txt. Two files
        // give ACTION_SEND_MULTIPLE with both Uris.
        longPress(list, "Zeta.jpg");
        click(list, "b.txt");
        menu(files, R.id.file_menu_item_05);
        ShadowDialog.getLatestDialog().findViewById(R.id.more_file_share).performClick();
        send = shadowOf(files).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void clearingTheSelectionUnchecksAnItemSelectedAgainAfterAReload() {
        FileActivity files = open();
        shows(list(files), ROOT);
        FileListManager manager = files.fileListManager;
        // Index 3 is b.txt, as in ROOT.
        FileItem old = (FileItem) manager.getPrimaryFiles().get(3);
        manager.toggleSelected(old);
        // Reloading the same folder builds new FileItem objects. The wait ends once index 3 holds
        // a different instance.
        manager.loadDirectory(manager.getCurrentStorageDir(), 0);
        AppTestSupport.waitFor(() -> manager.getPrimaryFiles().get(3) != old);
        FileItem shown = (FileItem) manager.getPrimaryFiles().get(3);
        // The new instance is selected and then cleared. Its own selected flag must be false
        // afterwards, not only the old item's.
        manager.toggleSelected(shown);
        manager.clearEditList();
        assertFalse(shown.selected);
    }

    /** Home screen, menu button, the drawer's "File manager" row. */
    private static FileActivity open() {
        return AppTestSupport.next(AppTestSupport.menu(R.string.menu_file_manager), FileActivity.class);
    }

    private static View pane(FileActivity files, int tab) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so tab is
        // the page index.
        return files.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.file_viewPager + ":" + tab).getView();
    }

    private static ListView list(FileActivity files) {
        return pane(files, 0).findViewById(R.id.file_listView);
    }

    /**
     * Names come from the adapter, not from the drawn child views, so rows off screen count too.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FileItem) list.getAdapter().getItem(i)).file.getName());
        }
        return names;
    }

    /** Waits until the list shows these names, in this order. */
    private static void shows(ListView list, String... expected) {
        // If waitFor gives up with an AssertionError, assertEquals fails again with a message that
        // shows the expected and actual names.
        try {
            AppTestSupport.waitFor(() -> names(list).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), names(list));
        }
    }

    private static String desc(ListView list, int position) {
        return text(list.getChildAt(position).findViewById(R.id.folder_item_desc));
    }

    private static void click(ListView list, String name) {
        int position = names(list).indexOf(name);
        // The position is passed as both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static void longPress(ListView list, String name) {
        int position = names(list).indexOf(name);
        // Calls the long-click listener directly, again using the position as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
    }

    private static void menu(FileActivity files, int item) {
        // The bottom bar's items are found by id on the activity and clicked.
        files.findViewById(item).performClick();
    }
}
