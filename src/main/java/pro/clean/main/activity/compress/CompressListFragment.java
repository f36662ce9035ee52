/*
 * Lists camera images grouped by folder and lets the user choose which to compress. onCreateView
 * binds the views and starts CompressLoadTask, which fills groups, calls refreshSummary and
 * installs the adapter. refreshSummary recounts checked images, syncs each group's checked flag
 * and shows the estimated saving. Tapping an image opens PreviewActivity with the whole group
 * list, and the button advances the activity only when at least one image is checked.
 */
package pro.clean.main.activity.compress;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import pro.clean.main.activity.CompressActivity;
import pro.clean.main.activity.PreviewActivity;
import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.adapter.CompressGroupAdapter;
import pro.clean.main.model.ItemGroup;
import pro.clean.main.model.ItemInfo;
import pro.clean.main.model.SizeInfo;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.main.view.AssembleView;
import pro.clean.main.view.gridview.StickyHeaderExpandableGridView;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 图片压缩列表界面
 */
public final class CompressListFragment extends BaseFragment2 implements ExpandableListView.OnChildClickListener {
    private TextView messageText;

    private AssembleView assembleView;

    /**
     * Digits before the point are optional and one decimal is forced, so 12.34 formats as "12.3"
     * and 0.5 as ".5".
     */
    private DecimalFormat sizeFormat = new DecimalFormat("###.0");

    StickyHeaderExpandableGridView gridView;

    CompressGroupAdapter adapter;

    /**
     * The same list object is shared with the adapter and sent to the preview. CompressLoadTask
     * clears and refills it rather than replacing it.
     */
    ArrayList<ItemGroup> groups = new ArrayList();

    TextView button;

    /**
     * 设置节省的空间提示信息，以及选择图片的数量
     */
    public final void refreshSummary() {
        // Rebuilds counts from scratch on each call. A group is marked checked only when every
        // child is checked, and a group with no children stays checked.
        int amount = 0;
        long size = 0L;
        for (ItemGroup group : groups) {
            boolean allChecked = true;
            for (ItemInfo info : group.children) {
                if (info.isChecked()) {
                    ++amount;
                    size += info.getSize();
                } else {
                    allChecked = false;
                }
            }
            group.checked = allChecked;
        }
        messageText.setText(activity.getString(R.string.compress_message, amount));
        // Nothing selected shows "0 B" directly. Otherwise the saving is estimated at 78% of the
        // selected size, e.g. 2,000,000 bytes becomes 1,560,000 before toSizeInfo splits it into
        // number and unit.
        if (size == 0L) {
            assembleView.setNumber(0);
            assembleView.setSuffix("B");
        } else {
            // 按压缩比例估算可节省的空间
            SizeInfo info = SystemInfoUtil.toSizeInfo((long) (size * 0.78));
            assembleView.setNumberText(sizeFormat.format(info.size));
            assembleView.setSuffix(info.unit);
        }
    }

    public final ArrayList getGroups() {
        return groups;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandablelistview, View view, int groupPos, int childPos, long rowid) {
        // Only positions inside the group's children start the preview. Returning false leaves the
        // click unconsumed.
        if (childPos <= groups.get(groupPos).children.size() - 1) {
            Intent intent = new Intent(activity, PreviewActivity.class);
            intent.putExtra("group", groupPos);
            intent.putExtra("child", childPos);
            // The full group list travels in the intent together with the group and child
            // positions of the tapped image.
            intent.putExtra("list", groups);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.compress_list_button:
                // Stops scanning at the first checked image. The outer loop exits on the next
                // group once the flag is set.
                boolean hasChecked = false;
                for (ItemGroup group : groups) {
                    if (hasChecked) break;
                    for (ItemInfo info : group.children) {
                        if (info.isChecked()) {
                            hasChecked = true;
                            break;
                        }
                    }
                }

                // Marks the result as changed before switching to fragment 1, so the activity
                // knows a compression run follows.
                if (hasChecked) {
                    ((CompressActivity) activity).resultChanged = true;
                    ((CompressActivity) activity).showFragment(1);
                } else {
                    // 显示选择一张以上图片
                    ToastUtil.showToast(activity, R.string.compress_selected);
                }
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.fragment_compress_list, viewgroup, false);
        button = (TextView) view.findViewById(R.id.compress_list_button);
        assembleView = (AssembleView) view.findViewById(R.id.compress_list_assemble);
        button.setOnClickListener(this);

        assembleView.setNumber(0);
        assembleView.setSuffix("B");
        assembleView.setMessage(R.string.compress_saving);
        messageText = (TextView) view.findViewById(R.id.compress_list_message);
        gridView = (StickyHeaderExpandableGridView) view.findViewById(R.id.compress_list_gridView);
        gridView.setEmptyView(view.findViewById(R.id.compress_list_empty));
        gridView.setOnChildClickListener(this);
        // The sticky header is set up before the adapter exists. The load task supplies data
        // later.
        gridView.initHeaderView();

        // The task's onPostExecute calls refreshSummary, which needs messageText and assembleView,
        // so both are bound above first.
        CompressLoadTask task = new CompressLoadTask(this);
        task.execute();
        return view;
    }

}
