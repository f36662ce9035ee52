/*
 * Shows the SD card directory that the shared FileListManager currently points at, as a clickable
 * breadcrumb row above a list of its entries. onCreateView attaches the adapter and asks the
 * manager to load storage 1, and onFilesChanged rebuilds the breadcrumbs and list from the
 * manager's current directory and the sdcardItems it is given. Item clicks, long clicks and back
 * presses act by sort mode: 0 browses, 1 toggles selection, and 2 and 3 only descend into folders.
 * Each descent or long click pushes the scroll offset onto a stack that a later refresh pops.
 */
package pro.clean.main.activity.file;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lb.library.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pro.clean.main.adapter.FileListAdapter;
import pro.clean.main.activity.FileActivity;
import pro.clean.main.activity.base.BaseFragment;
import pro.clean.main.mode.file.FileItem;
import pro.clean.main.mode.file.FileListManager;
import pro.clean.main.model.Offset;
import pro.clean.main.util.FileUtils;
import pro.clean.main.view.CustomTextView;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class FileSdcardFragment extends BaseFragment {
    private LinearLayout pathViews;
    private TextView emptyView;
    private ListView listView;
    private FileListAdapter adapter;

    /**
     * Backing list owned by this fragment and handed to the adapter; it is cleared and refilled in
     * place on each refresh, so list positions index it directly.
     */
    private ArrayList<FileItem> items = new ArrayList<FileItem>();

    /**
     * Package-visible because SdcardPathClickListener reads it at click time to rebuild a path; it
     * keeps its last value when the current directory is the card root.
     */
    String[] pathSegments;

    /**
     * Set on a descent so that the next refresh scrolls to the top instead of popping a saved
     * offset.
     */
    private boolean enteringDirectory;
    /**
     * Stack of scroll offsets, created on the first push; descents and long clicks push, and
     * refreshes outside selection mode pop.
     */
    private List<Offset> positionStack;

    @Override
    public void onFilesChanged(List storageItems, List sdcardItems) {
        LogUtil.log("FileSdcard", "刷新SD卡列表数据");

        // With no current SD card directory, only the empty text changes; breadcrumbs, list and
        // bottom bar stay as they were.
        if (FileListManager.getInstance().getCurrentSdcardDir() == null) {
            emptyView.setText(R.string.not_sdcard);
            return;
        }

        pathViews.removeAllViews();

        String path = FileListManager.getInstance().getCurrentSdcardDir().getPath();
        String sdPath = FileListManager.getInstance().getSdcardDir().getAbsolutePath();

        // The root crumb gets id -1, which its listener maps to the card root itself.
        pathViews.addView(createPathView(-1, FileListManager.getInstance().getSdcardName()));
        // Segments exist only when the path is longer than the root plus a separator. E.g. root
        // "/mnt/sd" (7 chars) and current "/mnt/sd/a/b": substring(8) gives "a/b", split into "a"
        // and "b" with ids 0 and 1.
        if(path.length() > sdPath.length() + 1) {
            String dirPath = path.substring(sdPath.length() + 1);
            pathSegments = dirPath.split(File.separator);

            for (int i = 0; i < pathSegments.length; ++i) {
                // Empty segments get no crumb, but the loop index is still used as the id, so ids
                // stay aligned with pathSegments.
                if (pathSegments[i] != null && !"".equals(pathSegments[i])) {
                    pathViews.addView(createPathView(i, pathSegments[i]));
                }
            }
        }

        items.clear();
        items.addAll(sdcardItems);
        adapter.setItems(items);

        // A newly entered directory starts at the top; the offset pushed on the way in stays on
        // the stack for the return trip.
        if (enteringDirectory) {
            listView.setSelection(0);
            enteringDirectory = false;
        }
        else if (FileListManager.getInstance().getSortMode() != 1) {
            LogUtil.log("FileSdcard", "--->刷新记录位置");
            Offset offset = null;
            if (positionStack != null && positionStack.size() > 0) {
                offset = positionStack.remove(positionStack.size() - 1);
            }
            if(offset != null) {
                listView.setSelectionFromTop(offset.offsetX, offset.offsetY);
            }
        }

        // Only modes 0 and 1 change the bottom bar; in other modes it keeps its current state.
        switch (FileListManager.getInstance().getSortMode()) {
            case 0: // normal mode
                ((FileActivity) activity).hideDownView();
                break;
            case 1: // selection mode
                ((FileActivity) activity).showDownView();
                break;
        }
    }

    /**
     * In selection mode, clears the selection, returns to mode 0 and returns false. In modes 2 or
     * 3, clears the edit list and resets the menu unless reloadSdcardIfChanged returns true, then
     * returns false. Otherwise it returns the negation of reloadSdcardIfChanged.
     */
    public boolean handleBackPressed() {
        if (FileListManager.getInstance().getSortMode() == 1) {
            FileListManager.getInstance().selectAllSdcard(false);
            FileListManager.getInstance().setSortMode(0);
            FileListManager.getInstance().notifyListeners();
            ((FileActivity) activity).refreshSelectAll();
            ((FileActivity) activity).updateMenuItemsEnabled();
            return false;
        }
        else if (FileListManager.getInstance().getSortMode() == 2 || 
                  FileListManager.getInstance().getSortMode() == 3) {
            if (!FileListManager.getInstance().reloadSdcardIfChanged()) {
                FileListManager.getInstance().clearEditList();
                ((FileActivity) activity).resetMenu();
            }
            return false;
        }
        else return !FileListManager.getInstance().reloadSdcardIfChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_file, container, false);

        pathViews = (LinearLayout) v.findViewById(R.id.file_path_views);
        emptyView = (TextView) v.findViewById(R.id.file_empty);
        listView = (ListView) v.findViewById(R.id.file_listView);

        // Tied once here; onFilesChanged replaces its text when no card directory exists.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        adapter = new FileListAdapter(activity, items);
        listView.setAdapter(adapter);

        // 1: SD card
        FileListManager.getInstance().loadStorage(1);

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, since the adapter was built on and given this same
        // list.
        FileItem item = items.get(position);
        switch (FileListManager.getInstance().getSortMode()) {
            case 0:
                // Mode 0 enters folders in place and hands any other entry to FileUtils.openFile.
                if (item.file.isDirectory()) {
                    FileListManager.getInstance().loadDirectory(item.file, 1);
                    enteringDirectory = true;
                    saveScrollPosition();
                }
                else FileUtils.openFile(activity, item);
                break;
            case 1:
                FileListManager.getInstance().toggleSelected(item);
                FileListManager.getInstance().notifyListeners();
                ((FileActivity) activity).refreshSelectAll();
                ((FileActivity) activity).updateMenuItemsEnabled();
                break;
            // Modes 2 and 3 only descend into folders; taps on files do nothing.
            case 2:
            case 3:
                if (item.file.isDirectory()) {
                    FileListManager.getInstance().loadDirectory(item.file, 1);
                    enteringDirectory = true;
                    saveScrollPosition();
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection mode starts only from mode 0, with the pressed item as the first selection;
        // returning true marks the long press as handled in every mode.
        if (FileListManager.getInstance().getSortMode() == 0) {
            FileListManager.getInstance().setSortMode(1);
            FileListManager.getInstance().toggleSelected(items.get(position));
            FileListManager.getInstance().notifyListeners();
            ((FileActivity) activity).refreshSelectAll();
            ((FileActivity) activity).updateMenuItemsEnabled();
            // Saved so that the current position comes back when selection ends and a refresh pops
            // it.
            saveScrollPosition();
        }
        return true;
    }

    /**
     * Records the first visible adapter position and the top pixel of its child, the two values
     * setSelectionFromTop takes back; with no child on screen, offsetY keeps Offset's default.
     */
    private void saveScrollPosition() {
        if(positionStack == null) {
            positionStack = new ArrayList<Offset>();
        }
        Offset offset = new Offset();
        offset.offsetX = listView.getFirstVisiblePosition();

        View listViewItem = listView.getChildAt(0);
        if (listViewItem != null) {
            offset.offsetY = listViewItem.getTop();
        }

        positionStack.add(offset);
    }

    /**
     * Builds one crumb whose id is the segment index (-1 for root), which also becomes the
     * listener's target depth. Text size is passed in pixels because getDimension returns pixels,
     * and the paddings are truncated to whole pixels.
     */
    private TextView createPathView(int id, String text) {
        TextView pathView = new CustomTextView(activity);
        pathView.setId(id);
        pathView.setText(text);

        pathView.setTextColor(activity.getResources().getColor(R.color.text_small_color));
        pathView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimension(R.dimen.font_size_small));

        int verticalPadding = (int) activity.getResources().getDimension(R.dimen.file_path_index_text_padding_ver);
        int horizontalPadding = (int) activity.getResources().getDimension(R.dimen.activity_hor_padding);

        pathView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        pathView.setOnClickListener(new SdcardPathClickListener(this, id));
        return pathView;
    }
}
