package pro.clean.main.view.gridview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * The adapter an {@link AnimatedExpandableListView} takes. Subclasses give the children through
 * the getReal* methods; the list's own child calls are routed to them.
 */
public abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

    /** The list this adapter is set on; set by AnimatedExpandableListView.setAdapter. */
    AnimatedExpandableListView listView;

    /**
     * Called for every child row of an expanded group, with the list's recycled view as
     * convertView.
     */
    public abstract View getRealChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    public abstract int getRealChildrenCount(int groupPosition);

    public abstract int getRealChildType(int groupPosition, int childPosition);

    /**
     * Number of child view types; getRealChildType must return a value from 0 to this count minus
     * one.
     */
    public abstract int getRealChildTypeCount();

    /**
     * final, so a subclass cannot bypass the routing; isLastChild is not passed on to
     * getRealChildView.
     */
    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getRealChildView(groupPosition, childPosition, convertView, parent);
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return getRealChildrenCount(groupPosition);
    }

    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        return getRealChildType(groupPosition, childPosition);
    }

    @Override
    public final int getChildTypeCount() {
        return getRealChildTypeCount();
    }
}
