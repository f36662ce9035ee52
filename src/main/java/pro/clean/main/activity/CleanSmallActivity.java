/*
 * Lists small files in an expandable grid, lets the user pick some and clean them, and reports
 * back to the caller. onCreate builds the views and starts SmallFileScanTask. The grid, the clean
 * button and the child-click handler all read the shared groups list of ItemGroup objects, each
 * holding ItemInfo children with a checked flag. updateCleanButton recomputes each group's checked
 * flag and the button total from those children, and the clean button starts CleanTask only when
 * at least one child is checked. The cleaning and cleaned flags decide what result onBackPressed
 * reports.
 */
package pro.clean.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import pro.clean.main.activity.base.BaseActivity;
import pro.clean.main.activity.dialog.SmallCleanHelpDialog;
import pro.clean.main.adapter.CompressAdapter;
import pro.clean.main.model.ItemGroup;
import pro.clean.main.model.ItemInfo;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.main.view.gridview.StickyHeaderExpandableGridView;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class CleanSmallActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {
    TextView buttonText;
    StickyHeaderExpandableGridView gridView;
    CompressAdapter adapter;
    /**
     * Raw list of ItemGroup; the whole list is also passed to PreviewActivity as an intent extra,
     * so it and its contents travel as a Serializable.
     */
    ArrayList groups = new ArrayList();
    /**
     * Set once a CleanTask has been started; from then on leaving the screen reports RESULT_OK.
     */
    private boolean cleaning = false;
    /**
     * While true, the clean button does nothing and back also dismisses the CleanTask dialog.
     */
    boolean cleaned = false;
    private CleanTask cleanTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_small);

        findViewById(R.id.small_back).setOnClickListener(this);
        findViewById(R.id.small_help).setOnClickListener(this);

        buttonText = (TextView)findViewById(R.id.small_button);
        buttonText.setOnClickListener(this);

        gridView = (StickyHeaderExpandableGridView)findViewById(R.id.small_gridView);
        gridView.setEmptyView(findViewById(R.id.small_empty));
        gridView.setOnChildClickListener(this);
        gridView.initHeaderView();

        new SmallFileScanTask(this).execute(new String[0]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.small_back: {
                onBackPressed();
                break;
            }

            case R.id.small_help: {
                new SmallCleanHelpDialog(this).show();
                break;
            }

            case R.id.small_button: {
                // Stops at the first checked child: the inner loop breaks and the hasSelected
                // check ends the group loop too, so a selection in the first group skips all later
                // groups.
                if (!cleaned) {
                    boolean hasSelected = false;
                    Iterator it = groups.iterator();

                    while (it.hasNext()) {
                        if (hasSelected) {
                            break;
                        }

                        ItemGroup group = (ItemGroup) it.next();
                        ArrayList children = group.children;
                        Iterator childIterator = children.iterator();

                        while (childIterator.hasNext()) {
                            ItemInfo info = (ItemInfo) childIterator.next();

                            if (info.isChecked()) {
                                hasSelected = true;
                                break;
                            }
                        }
                    }

                    // With nothing checked, only a toast is shown and no task is created.
                    if (!hasSelected) {
                        ToastUtil.showToast(this, R.string.small_clean_selected);

                    } else {
                        cleaning = true;
                        cleanTask = new CleanTask(this);
                        cleanTask.execute(new String[0]);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (cleaned) {
            // Relies on cleanTask being set whenever cleaned is true, since its dialog is
            // dismissed here without a null check.
            cleanTask.dialog.dismiss();
            setResult(RESULT_OK);
            finish();

        } else {
            // A started but unfinished clean still reports RESULT_OK; a screen that never started
            // cleaning finishes with no result set.
            if (cleaning) {
                setResult(RESULT_OK);
            }

            finish();
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Accepts only positions inside the group's child list: for a group with 3 children,
        // positions 0 to 2 open the preview and 3 or more are ignored.
        if (childPosition <= ((ItemGroup) groups.get(groupPosition)).children.size() - 1) {
            Intent preview = new Intent(this, PreviewActivity.class);
            preview.putExtra("group", groupPosition);
            preview.putExtra("child", childPosition);
            preview.putExtra("list", groups);
            startActivity(preview);
        }
        // Returns false so the click is not reported as consumed.
        return false;
    }

    public final void updateCleanButton() {
        long total = 0;
        Iterator it = groups.iterator();

        while (it.hasNext()) {
            ItemGroup group = (ItemGroup) it.next();
            ArrayList children = group.children;
            Iterator childIterator = children.iterator();
            // Starts true, so a group with no children ends up marked checked.
            boolean allChecked = true;

            while (childIterator.hasNext()) {
                ItemInfo info = (ItemInfo) childIterator.next();

                if (info.isChecked()) {
                    // getSize() is summed as a byte count and formatted as a size, e.g. 1024 +
                    // 2048 gives "Clean(3 KB)" style text.
                    total += info.getSize();

                } else {
                    allChecked = false;
                }
            }

            // Example: children of 1024 (checked) and 2048 (unchecked) add 1024 to total and leave
            // the group unchecked; checking both marks the group checked.
            group.checked = allChecked;
        }

        // With nothing checked, or only zero-size items checked, the button shows the plain label
        // without a size.
        if (total > 0) {
            buttonText.setText(getString(R.string.clean) + "(" + SystemInfoUtil.formatSize(total) + ")");

        } else {
            buttonText.setText(R.string.clean);
        }
    }
}
