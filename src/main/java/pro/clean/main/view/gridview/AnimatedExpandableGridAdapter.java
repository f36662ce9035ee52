/*
 * Turns each group's flat child list into rows of grid cells for the expandable list. Each row
 * counted by getRealChildrenCount becomes a horizontal LinearLayout, which getRealChildView fills
 * with cells from the wrapped adapter. The cells are sized by the column count, column width and
 * spacing the grid view computed when it was measured. Group calls and most child calls go
 * straight to the wrapped adapter.
 */
package pro.clean.main.view.gridview;

import android.annotation.SuppressLint;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;

import pro.clean.onenumber.cleanerr.ramcpu.R;

final class AnimatedExpandableGridAdapter extends AnimatedExpandableListAdapter {

    final AnimatedExpandableGridView gridView;
    private View.OnClickListener clickListener = new ChildClickListener(this);

    private final ExpandableListAdapter adapter;

    AnimatedExpandableGridAdapter(AnimatedExpandableGridView gridView, ExpandableListAdapter adapter) {
        this.gridView = gridView;
        this.adapter = adapter;
    }

    @Override
    public int getRealChildTypeCount() {
        return adapter instanceof BaseExpandableListAdapter ? ((BaseExpandableListAdapter) adapter).getChildTypeCount() : 1;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        int childrenCount = adapter.getChildrenCount(groupPosition);
        // Rows are the ceiling of children over columns: 7 children in 3 columns give (7+2)/3 = 3
        // rows. Before the first measure numColumns is -1, so the raw child count is used.
        int childExpandCount = childrenCount;
        if (gridView.numColumns != -1) {
            childExpandCount = childrenCount > 0 ? (childrenCount + gridView.numColumns - 1) / gridView.numColumns : 0;
        }
        // A positive column count from the layout attribute replaces that result, with the same
        // rounding up.
        if (gridView.forcedNumColumns > 0) {
            childExpandCount = childrenCount / gridView.forcedNumColumns;
            if (childrenCount % gridView.forcedNumColumns > 0) {
                childExpandCount++;
            }
        }
        return childExpandCount;
    }

    @Override
    public int getRealChildType(int groupPosition, int childPosition) {
        int childType;
        if (adapter instanceof BaseExpandableListAdapter) {
            BaseExpandableListAdapter listAdapter = (BaseExpandableListAdapter) adapter;
            childType = listAdapter.getChildType(groupPosition, childPosition);
        } else {
            childType = 0;
        }
        return childType;
    }

    @Override
    @SuppressLint("InlinedApi")
    public View getRealChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {

        LinearLayout linearLayout;
        if(convertView != null && convertView instanceof LinearLayout) {
            linearLayout = (LinearLayout) convertView;
        } else {
            linearLayout = new LinearLayout(gridView.getContext());
        }

        // Only a fresh row gets list layout params, vertical padding of half the spacing and
        // centring; a recycled row keeps what it already has.
        if (linearLayout.getLayoutParams() == null) {
            linearLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setPadding(0, gridView.verticalSpacing / 2, 0, gridView.verticalSpacing / 2);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        int i = 0;
        int groupChildrenCount = adapter.getChildrenCount(groupPosition);

        // Row childPosition covers children from numColumns*childPosition up to but not including
        // numColumns*(childPosition+1), so with 3 columns row 2 holds children 6, 7 and 8; i is
        // the cell index inside the row.
        int j = gridView.numColumns * childPosition;
        while (j < gridView.numColumns * (childPosition + 1)) {
            View reuseView;
            if (i < linearLayout.getChildCount()) {
                reuseView = linearLayout.getChildAt(i);
            } else {
                reuseView = null;
            }

            // The old cell is detached first because addView below fails for a view that still has
            // a parent.
            if (reuseView != null) {
                ((ViewGroup) reuseView.getParent()).removeView(reuseView);
            }

            if (j < groupChildrenCount) {
                View convertCell;
                // The detached cell becomes the convert view only when its plain tag is set; blank
                // filler cells get null.
                if (reuseView == null || reuseView.getTag() != null) {
                    convertCell = reuseView;
                } else {
                    convertCell = null;
                }
                // isLastChild is true only for the group's final child, and the child object is
                // kept under R.id.id1.
                reuseView = adapter.getChildView(groupPosition, j, j == groupChildrenCount - 1, convertCell, parent);
                reuseView.setTag(R.id.id1, adapter.getChild(groupPosition, j));
            } else {
                // Slots past the group's last child get blank views, so a short last row still
                // holds numColumns cells of equal weight and lines up with the columns above.
                reuseView = new View(gridView.getContext());
                reuseView.setTag(R.id.id1, null);
            }

            if (!(reuseView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                // Width is the measured columnWidth with weight 1. Height is columnWidth times
                // childHeightRatio when the ratio is positive, so 200 px and 1.5 give 300 px;
                // otherwise the cell wraps its content.
                reuseView.setLayoutParams(new LinearLayout.LayoutParams(gridView.columnWidth, gridView.childHeightRatio > 0.0f ? (int) (gridView.columnWidth * gridView.childHeightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            }
            reuseView.setPadding(gridView.horizontalSpacing / 2, 0, gridView.horizontalSpacing / 2, 0);
            // Position tags and the shared click listener are set only if a child click listener
            // was set before this row was built.
            if (gridView.childClickListener != null) {
                reuseView.setTag(R.id.id_group, groupPosition);
                reuseView.setTag(R.id.id_child, j);
                reuseView.setTag(R.id.id_childId, getChildId(groupPosition, j));
                reuseView.setOnClickListener(clickListener);
            }
            linearLayout.addView(reuseView, i);

            j++;
            i++;
        }
        return linearLayout;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return adapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return adapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // The low 31 bits of the group id go in the upper word, the child id is ORed in, and the
        // sign bit is set. Group ids below keep the sign bit clear, so a child id never equals a
        // group id: group 3 gives 3<<32, and its child 5 gives that plus 5 with the top bit set.
        return (((groupId & 2147483647L) << 32) | (childId & -1)) | Long.MIN_VALUE;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return (groupId & 2147483647L) << 32;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return adapter.getGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return adapter.getGroupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return adapter.getGroupId(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return adapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are never selectable; cell clicks go through the shared click listener instead.
        return false;
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        adapter.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        adapter.onGroupExpanded(groupPosition);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go on both this adapter and the wrapped one, so a change in the wrapped data
        // reaches the list.
        super.registerDataSetObserver(observer);
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        adapter.unregisterDataSetObserver(observer);
    }
}
