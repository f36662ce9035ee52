/*
 * Reads the group, child and id tags the grid adapter put on a clicked cell and reports them to
 * the grid view's child click listener, using 0 when no id tag is present.
 */
package pro.clean.main.view.gridview;

import android.view.View;

import pro.clean.onenumber.cleanerr.ramcpu.R;

final class ChildClickListener implements View.OnClickListener {

    final AnimatedExpandableGridAdapter wrapper;

    ChildClickListener(AnimatedExpandableGridAdapter wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(View v) {
        int group = ((Integer) v.getTag(R.id.id_group)).intValue();
        int child = ((Integer) v.getTag(R.id.id_child)).intValue();
        Object id = v.getTag(R.id.id_childId);

        wrapper.gridView.childClickListener.onChildClick(wrapper.gridView, v, group, child, id != null ? Long.parseLong(id.toString()) : 0L);
    }
}
