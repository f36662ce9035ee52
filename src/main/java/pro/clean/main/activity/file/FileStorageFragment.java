/*
 * Shows the phone storage directory that the shared FileListManager currently points at, as a
 * breadcrumb row above a list of its entries. onCreateView attaches the adapter and asks the
 * manager to load storage 0, and onFilesChanged rebuilds crumbs and list from the manager's
 * current directory and the storageItems it is given. Clicks, long clicks and back presses act by
 * sort mode: 0 browses, 1 toggles selection, and 2 and 3 only descend into folders. Scroll offsets
 * are pushed on each descent or long click and popped by later refreshes outside selection mode.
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

public final class FileStorageFragment extends BaseFragment {
    private LinearLayout pathViews;
    private View emptyView;
    private ListView listView;
    private FileListAdapter adapter;

    /**
     * Owned list passed to the adapter, then cleared and refilled in place on each refresh, so
     * click positions index it directly.
     */
    private ArrayList<FileItem> items = new ArrayList<FileItem>();
    
    /**
     * Package-visible for StoragePathClickListener, which reads it at click time; it keeps stale
     * values while the current directory is the storage root.
     */
    String[] pathSegments;

    /**
     * Makes the next refresh jump to the top instead of restoring an offset.
     */
    private boolean enteringDirectory;
    /**
     * Created lazily on the first push; each refresh outside selection mode and not following a
     * descent pops at most one entry.
     */
    private List<Offset> positionStack;

    @Override
    public  void onFilesChanged(List storageItems, List sdcardItems) {
        LogUtil.log("FileStorage", "刷新手机存储列表数据");

        // Crumbs are rebuilt from scratch; this screen does not check whether the current
        // directory is missing.
        pathViews.removeAllViews();

        String path = FileListManager.getInstance().getCurrentStorageDir().getPath();
        String rootPath = FileListManager.getInstance().getStorageDir().getAbsolutePath();

        // The root crumb uses id -1, which its listener treats as the storage root.
        pathViews.addView(createPathView(-1, FileListManager.getInstance().getStorageName()));
        // E.g. root "/storage/emulated/0" (19 chars) and current "/storage/emulated/0/DCIM": the
        // length exceeds 20, substring(20) gives "DCIM", and one crumb gets id 0.
        if(path.length() > rootPath.length() + 1) {
            String dirPath = path.substring(rootPath.length() + 1);
            pathSegments = dirPath.split(File.separator);
            for (int i = 0; i < pathSegments.length; ++i) {
                String pathSegment = pathSegments[i];
                // Skipping an empty segment still consumes its index, keeping crumb ids equal to
                // pathSegments positions.
                if (pathSegment == null || "".equals(pathSegment)) {
                    continue;
                }
                pathViews.addView(createPathView(i, pathSegment));
            }
        }

        items.clear();
        items.addAll(storageItems);
        adapter.setItems(items);
        // The empty view is attached on every refresh rather than in onCreateView.
        listView.setEmptyView(emptyView);

        // After a descent, the list starts at the top and the pushed offset waits for the way
        // back.
        if (enteringDirectory) {
            listView.setSelection(0);
            enteringDirectory = false;
        }
        else if (FileListManager.getInstance().getSortMode() != 1) {
            LogUtil.log("FileStorage", "--->刷新记录位置");
            Offset offset = null;
            if (positionStack != null && positionStack.size() > 0) {
                offset = positionStack.remove(positionStack.size() - 1);
            }
            if (offset != null) {
                listView.setSelectionFromTop(offset.offsetX, offset.offsetY);
            }
        }

        // Modes other than 0 and 1 leave the bottom bar untouched.
        switch (FileListManager.getInstance().getSortMode()) {
            case 0:/* 排序方式(正常) */
                ((FileActivity) activity).hideDownView();
                break;
            case 1:/* 排序方式(选择) */
                ((FileActivity) activity).showDownView();
                break;
        }
    }

    /**
     * Mode 1 clears the selection, returns to mode 0 and returns false. Modes 2 and 3 clear the
     * edit list and reset the menu unless reloadStorageIfChanged returns true, then return false.
     * Any other mode returns the negation of reloadStorageIfChanged.
     */
    public boolean handleBackPressed() {
        if (FileListManager.getInstance().getSortMode() == 1) {
            FileListManager.getInstance().selectAllPrimary(false);
            FileListManager.getInstance().setSortMode(0);
            FileListManager.getInstance().notifyListeners();
            ((FileActivity) activity).refreshSelectAll();
            ((FileActivity) activity).updateMenuItemsEnabled();
            return false;
        }
        else if (FileListManager.getInstance().getSortMode() == 2 ||
                 FileListManager.getInstance().getSortMode() == 3) {
            if(!FileListManager.getInstance().reloadStorageIfChanged()) {
                FileListManager.getInstance().clearEditList();
                ((FileActivity) activity).resetMenu();
            }
            return false;
        }
        else return !FileListManager.getInstance().reloadStorageIfChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_file, container, false);

        pathViews = (LinearLayout) v.findViewById(R.id.file_path_views);
        emptyView = v.findViewById(R.id.file_empty);
        listView = (ListView) v.findViewById(R.id.file_listView);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        adapter = new FileListAdapter(activity, items);
        listView.setAdapter(adapter);

        // 0: phone storage
        FileListManager.getInstance().loadStorage(0);

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // items is the adapter's own list, so position maps straight to the tapped entry.
        FileItem item = items.get(position);
        switch (FileListManager.getInstance().getSortMode()) {
            case 0:/* 排序方式(正常) */
                // Folders load in place with storage code 0; other entries go to
                // FileUtils.openFile.
                if (item.file.isDirectory()) {
                    FileListManager.getInstance().loadDirectory(item.file, 0);
                    enteringDirectory = true;
                    saveScrollPosition();
                }
                else FileUtils.openFile(activity, item);
                break;
            case 1:/* 排序方式(选择) */
                FileListManager.getInstance().toggleSelected(item);
                FileListManager.getInstance().notifyListeners();
                ((FileActivity) activity).refreshSelectAll();
                ((FileActivity) activity).updateMenuItemsEnabled();
                break;
            // Modes 2 and 3 ignore file taps and only follow folders.
            case 2:
            case 3:
                if (item.file.isDirectory()) {
                    FileListManager.getInstance().loadDirectory(item.file, 0);
                    enteringDirectory = true;
                    saveScrollPosition();
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only mode 0 switches to selection, seeding it with the pressed item; true is returned in
        // all modes so the long press counts as handled.
        if (FileListManager.getInstance().getSortMode() == 0) {
            FileListManager.getInstance().setSortMode(1);
            FileListManager.getInstance().toggleSelected(items.get(position));
            FileListManager.getInstance().notifyListeners();
            ((FileActivity) activity).refreshSelectAll();
            ((FileActivity) activity).updateMenuItemsEnabled();
            saveScrollPosition();
        }
        return true;
    }

    /**
     * Saves the first visible position and its child's top pixel for setSelectionFromTop; offsetY
     * stays at Offset's default when the list has no child.
     */
    private void saveScrollPosition() {
        if(positionStack == null) {
            positionStack = new ArrayList<Offset>();
        }
        Offset offset = new Offset();
        offset.offsetX = listView.getFirstVisiblePosition();
        View listViewItem = listView.getChildAt(0);
        if(listViewItem != null) {
            offset.offsetY = listViewItem.getTop();
        }
        positionStack.add(offset);
    }

    /**
     * Creates a crumb whose id is its segment index or -1, passed to the listener as the depth to
     * load; getDimension values are pixels, hence COMPLEX_UNIT_PX and int truncation of the
     * paddings.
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
        pathView.setOnClickListener(new StoragePathClickListener(this, id));
        return pathView;
    }
}
