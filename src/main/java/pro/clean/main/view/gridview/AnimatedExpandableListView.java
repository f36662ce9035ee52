package pro.clean.main.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * The implementation is very similar to an {@link android.widget.AdapterView} in that only a
 * single {@link AnimatedExpandableListAdapter} can be associated with the {@link AnimatedExpandableListView}
 * and it is that adapter's responsibility to provide Views for an underlying data set.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private AnimatedExpandableListAdapter animatedAdapter;

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);

        // Only an AnimatedExpandableListAdapter is accepted. Anything else throws
        // ClassCastException after super.setAdapter has already run. A null adapter throws
        // NullPointerException from toString().
        if (adapter instanceof AnimatedExpandableListAdapter) {
            animatedAdapter = (AnimatedExpandableListAdapter) adapter;
            animatedAdapter.listView = this;
        } else {
            throw new ClassCastException(adapter.toString()
                    + " must implement AnimatedExpandableListAdapter");
        }
    }

}
