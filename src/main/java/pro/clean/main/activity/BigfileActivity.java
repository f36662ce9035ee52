/*
 * Lists large files from the file scanner in six collapsible sections (video, audio, image,
 * document, APK by name, other), each with its total size, and opens a delete dialog for the
 * selected records. onCreate builds parallel arrays of section views, icons, size labels, lists
 * and adapters indexed 0 to 5, copies the scanner's list into files and calls groupFiles to fill
 * the sections. refresh and updateCleanButton recompute the message, the sections and the button
 * label from files, reading selection from each record's isDone flag. Back reports RESULT_OK once
 * a delete dialog has been opened and clears every selection.
 */
package pro.clean.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pro.clean.main.adapter.BigfileAdapter;
import pro.clean.main.activity.base.BaseActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.activity.dialog.BigfileDeleteDialog;
import pro.clean.main.activity.dialog.BigfileHintDialog;
import pro.clean.main.model.CleanRecord;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.main.mode.FileScanner;
import pro.clean.main.view.MyListView;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class BigfileActivity extends BaseActivity {
    private View[] itemViews;
    ImageView[] itemIcons;
    private TextView messageView;
    private TextView[] itemSizes;
    MyListView[] itemLists;
    private BigfileAdapter[] itemAdapters;
    private TextView cleanButton;
    private TextView emptyView;
    private ScrollView scrollView;
    /**
     * 六种item
     */
    private final int[] itemIds = new int[]{
            R.id.bigfile_item_01,
            R.id.bigfile_item_02,
            R.id.bigfile_item_03,
            R.id.bigfile_item_04,
            R.id.bigfile_item_05,
            R.id.bigfile_item_06};
    private final int[] itemLabels = new int[]{
            R.string.video,
            R.string.audio,
            R.string.image,
            R.string.document,
            R.string.saftware_tab_02,
            R.string.other};
    /**
     * 文件
     */
    private List files = new ArrayList();
    /**
     * Set when the delete dialog is opened and never cleared; onBackPressed turns it into
     * RESULT_OK.
     */
    private boolean cleanPending = false;

    /**
     * The total is a sum of the records' file sizes in bytes.
     */
    private static long totalSize(List files) {
        // An empty list gives 0; a null list would throw on iterator().
        long totalSize = 0;
        final Iterator it = files.iterator();
        while (it.hasNext()) {
            CleanRecord file = (CleanRecord) it.next();
            totalSize = file.getSize() + totalSize;
        }
        return totalSize;
    }

    /**
     * 展开或收起分组列表
     */
    static void toggleItem(BigfileActivity activity, int i) {
        // Visibility of the list decides the direction: a list that is GONE is shown and its icon
        // marked selected, and any other state hides it.
        if (activity.itemLists[i].getVisibility() == View.GONE) {
            activity.itemLists[i].setVisibility(View.VISIBLE);
            activity.itemIcons[i].setSelected(true);
        } else {
            activity.itemLists[i].setVisibility(View.GONE);
            activity.itemIcons[i].setSelected(false);
        }
    }

    /**
     * Rebuilds all six groups from files on every call; the if/else chain puts each record in
     * exactly one group, and a section is shown with its adapter items and total size only when
     * its group is non-empty.
     */
    private void groupFiles() {
        //类型分组
        List videoFiles = new ArrayList();
        List audioFiles = new ArrayList();
        List imageFiles = new ArrayList();
        List documentFiles = new ArrayList();
        List apkFiles = new ArrayList();
        List otherFiles = new ArrayList();
        final Iterator it = this.files.iterator();
        while (true) {
            if (it.hasNext() == false) {
                break;
            }
            final CleanRecord file = (CleanRecord) it.next();
            // Types 1 to 3 come from the scanner as media types; every other record is classed by
            // name and its type is overwritten with 4, 5 or 6, so this method changes the
            // records.
            if (file.getFileType() == 3) {
                videoFiles.add(file);
            } else if (file.getFileType() == 2) {
                audioFiles.add(file);
            } else if (file.getFileType() == 1) {
                imageFiles.add(file);
            } else {
                if (FileScanner.isDocument(file.getName())) {
                    file.setFileType(4);
                    documentFiles.add(file);
                } else {
                    if (FileScanner.isApk(file.getName())) {
                        file.setFileType(5);
                        apkFiles.add(file);
                    } else {
                        file.setFileType(6);
                        otherFiles.add(file);
                    }
                }
            }
        }
        // An empty group skips setItems, so a hidden section keeps whatever items its adapter had
        // before; e.g. after the last video is removed, section 0 is hidden but its adapter still
        // holds that list.
        if (videoFiles.size() > 0) {
            itemAdapters[0].setItems(videoFiles);
            itemViews[0].setVisibility(View.VISIBLE);
            itemSizes[0].setText(SystemInfoUtil.formatSize(BigfileActivity.totalSize(videoFiles)));
        } else {
            itemViews[0].setVisibility(View.GONE);
        }
        if (audioFiles.size() > 0) {
            itemAdapters[1].setItems(audioFiles);
            itemViews[1].setVisibility(View.VISIBLE);
            itemSizes[1].setText(SystemInfoUtil.formatSize(BigfileActivity.totalSize(audioFiles)));
        } else {
            itemViews[1].setVisibility(View.GONE);
        }
        if (imageFiles.size() > 0) {
            itemAdapters[2].setItems(imageFiles);
            itemViews[2].setVisibility(View.VISIBLE);
            itemSizes[2].setText(SystemInfoUtil.formatSize(BigfileActivity.totalSize(imageFiles)));
        } else {
            itemViews[2].setVisibility(View.GONE);
        }
        if (documentFiles.size() > 0) {
            itemAdapters[3].setItems(documentFiles);
            itemViews[3].setVisibility(View.VISIBLE);
            itemSizes[3].setText(SystemInfoUtil.formatSize(BigfileActivity.totalSize(documentFiles)));
        } else {
            itemViews[3].setVisibility(View.GONE);
        }
        if (apkFiles.size() > 0) {
            this.itemAdapters[4].setItems(apkFiles);
            this.itemViews[4].setVisibility(View.VISIBLE);
            this.itemSizes[4].setText(SystemInfoUtil.formatSize(BigfileActivity.totalSize(apkFiles)));
        } else {
            this.itemViews[4].setVisibility(View.GONE);
        }
        if (otherFiles.size() > 0) {
            this.itemAdapters[5].setItems(otherFiles);
            this.itemViews[5].setVisibility(View.VISIBLE);
            this.itemSizes[5].setText(SystemInfoUtil.formatSize(BigfileActivity.totalSize(otherFiles)));
        } else {
            this.itemViews[5].setVisibility(View.GONE);
        }
    }

    public final void refresh() {
        //刷新大文件清理，更新文字大小
        messageView.setText(getString(R.string.bigfile_clear_message, SystemInfoUtil.formatSize(BigfileActivity.totalSize(files))));
        // With files empty the message shows a total of zero and the sections and button are
        // hidden; otherwise the button label is recomputed before the groups are rebuilt.
        if (files == null || files.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            cleanButton.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            updateCleanButton();
            groupFiles();
        }
    }

    /**
     * 更新按钮状态
     */
    public final void updateCleanButton() {
        // Only records with isDone set count, e.g. selected sizes of 1,000 and 2,500 bytes give
        // 3,500, which formatSize renders inside parentheses after the clean text; with nothing
        // selected the label is the clean text alone.
        long selectedSize = 0;
        final Iterator it = files.iterator();
        while (it.hasNext()) {
            CleanRecord record = (CleanRecord) it.next();
            if (record.isDone()) {
                selectedSize = record.getSize() + selectedSize;
            }
        }
        if (selectedSize > 0) {
            cleanButton.setText(getString(R.string.clean)
                    + "(" + SystemInfoUtil.formatSize(selectedSize) + ")");
        } else {
            cleanButton.setText(R.string.clean);
        }
    }

    @Override
    public void onBackPressed() {
        // cleanPending becomes true only after the delete dialog was opened, so a visit without
        // that sets no result here.
        if (cleanPending) {
            setResult(RESULT_OK);
        }
        // Selections are cleared so the next screen starts with nothing selected.
        FileScanner.deselectAll(files);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bigfile_back:
                onBackPressed();
                break;
            case R.id.bigfile_button:
                boolean hasSelected = false;
                // Stops at the first selected record; with none, a toast is shown and no dialog
                // opens.
                for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
                    CleanRecord cleanRecord = (CleanRecord) iterator.next();
                    if (cleanRecord.isDone()) {
                        hasSelected = true;
                        break;
                    }
                }
                if (!hasSelected) {
                    ToastUtil.showToast(this, R.string.bigfile_clean_error);
                    return;
                }
                cleanPending = true;
                new BigfileDeleteDialog(this, files, 0).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigfile);
        findViewById(R.id.bigfile_back).setOnClickListener(this);
        cleanButton = (TextView) findViewById(R.id.bigfile_button);
        cleanButton.setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.bigfile_empty);
        messageView = (TextView) findViewById(R.id.bigfile_message);
        scrollView = (ScrollView) findViewById(R.id.bigfile_scrollView);
        itemViews = new View[itemIds.length];
        itemIcons = new ImageView[itemIds.length];
        itemSizes = new TextView[itemIds.length];
        itemLists = new MyListView[itemIds.length];
        itemAdapters = new BigfileAdapter[itemIds.length];
        // Each index i wires one section: its parts go into the five arrays at i, and its header
        // listener receives i, matching the array indexes toggleItem reads.
        for (int i = 0; i < itemIds.length; i++) {
            View itemView = findViewById(itemIds[i]);
            LinearLayout item = (LinearLayout) itemView.findViewById(R.id.bigfile_item_view);
            TextView name = (TextView) itemView.findViewById(R.id.bigfile_item_name);
            TextView size = (TextView) itemView.findViewById(R.id.bigfile_item_size);
            ImageView icon = (ImageView) itemView.findViewById(R.id.bigfile_item_icon);
            MyListView list = (MyListView) itemView.findViewById(R.id.bigfile_item_listView);
            name.setText(itemLabels[i]);
            BigfileAdapter adapter = new BigfileAdapter(this);
            list.setAdapter(adapter);
            itemViews[i] = itemView;
            itemIcons[i] = icon;
            itemSizes[i] = size;
            itemLists[i] = list;
            itemAdapters[i] = adapter;
            //item适配器对应的位置和点击监听器
            item.setOnClickListener(new BigfileToggleListener(this, i));
        }
        // addAll copies references, so files is a separate list but holds the scanner's record
        // objects; type changes made in groupFiles and selection flags are seen through both
        // lists.
        List result = FileScanner.getInstance().getLargeFiles();
        files.clear();
        files.addAll(result);
        messageView.setText(getString(R.string.bigfile_clear_message, SystemInfoUtil.formatSize(totalSize(files))));
        // Unlike refresh, this path does not call updateCleanButton, so the button starts with
        // whatever text the layout gives it.
        if (files == null || files.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            cleanButton.setVisibility(View.GONE);
        } else {
            groupFiles();
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            //设置滚动到顶部
            scrollView.smoothScrollTo(0, 0);
            // The hint dialog appears only while isBigFileHint is false; this screen never sets
            // that flag itself.
            if (!MyApplication.appConfig.isBigFileHint()) {
                //显示大文件提示
                new BigfileHintDialog(this).show();
            }
        }
    }
}
