/*
 * Draws the header of the group at the top of the visible rows over the list, so it stays pinned
 * while scrolling. onScroll rebuilds it from the unwrapped adapter for the first visible group and
 * pushes it up as the next group's row arrives. onMeasure and onLayout size it, dispatchDraw
 * paints it above the rows, and onTouchEvent routes touches on it to the header view. The view
 * listens to its own scrolls and forwards them to any listener set through setOnScrollListener.
 */
package pro.clean.main.view.gridview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

public class StickyHeaderExpandableGridView extends AnimatedExpandableGridView implements AbsListView.OnScrollListener {

    public StickyHeaderExpandableGridView(Context context) {
        this(context, null);
    }

    public StickyHeaderExpandableGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyHeaderExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFadingEdgeLength(0);
        // Registering itself leaves the forwarded user listener null until another one is set.
        setOnScrollListener(this);
    }

    public static final String TAG = StickyHeaderExpandableGridView.class.getSimpleName();

    private static boolean isEventInside(MotionEvent event, View view) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Event coordinates and the header's bounds are both relative to this view; the right and
        // bottom edges are excluded.
        return x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }

    View stickyHeader;
    private boolean headerPressed;


    private boolean headerVisible = true;

    /**
     * Only initHeaderView sets headerVisible back to true.
     */
    public final void hideHeader() {
        this.headerVisible = false;
        postInvalidate();
    }

    /**
     * Called before setAdapter: drops the header and the cached header views of an earlier
     * adapter, so setAdapter builds them for the new one, and shows the header again.
     */
    public final void initHeaderView() {
        stickyHeader = null;
        recycledViews = null;
        headerVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyHeader != null && headerVisible) {
            // Drawn after the rows so it covers them.
            drawChild(canvas, stickyHeader, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (stickyHeader != null) {
            int top = stickyHeader.getTop();
            // Keeps the top that onScroll chose, which is negative while the header is being
            // pushed up, and applies the measured size.
            stickyHeader.layout(0, top, headerWidth, top + headerHeight);
        }
    }

    private int headerWidth;
    private int headerHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (stickyHeader != null) {
            measureChild(stickyHeader, widthMeasureSpec, heightMeasureSpec);
            headerWidth = stickyHeader.getMeasuredWidth();
            headerHeight = stickyHeader.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && stickyHeader != null) {
            // Packed positions give the groups of the first and second visible rows; they differ
            // when the second row already belongs to the following group.
            int firstGroup = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
            int nextGroup = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition() + 1));
            int type = adapter instanceof BaseExpandableListAdapter ? ((BaseExpandableListAdapter) adapter).getGroupType(firstGroup) : 0;
            // A view cached for the group's type is handed back as the convert view, so the
            // adapter can reuse it.
            View recycledView = recycledViews == null ? null : (View) recycledViews.get(type);
            stickyHeader = adapter.getGroupView(firstGroup, false, recycledView, this);
            if (nextGroup == firstGroup + 1) {
                View nextRow = getChildAt(1);
                if (nextRow != null) {
                    int nextTop = nextRow.getTop();
                    // Once the next group's row reaches the header's bottom, the header slides up
                    // with it: with height 60 and nextTop 40 the offset is 20, so the header spans
                    // -20 to 40.
                    if (nextTop <= headerHeight) {
                        int offset = headerHeight - nextTop;
                        stickyHeader.layout(0, -offset, headerWidth, headerHeight - offset);
                    } else {
                        stickyHeader.layout(0, 0, headerWidth, headerHeight);
                    }
                }
            } else {
                stickyHeader.layout(0, 0, headerWidth, headerHeight);
            }
        }
        // The user listener gets every scroll, with or without a header.
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private Runnable unpressRunnable = new UnpressRunnable(this);

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches on the shown header are handed to it and consumed so the row beneath never sees
        // them.
        // headerPressed makes UP and CANCEL reach the header even outside it, while MOVE reaches
        // it only inside.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts only while the header is shown and under the finger; returning
                // true claims the gesture.
                if (stickyHeader != null && headerVisible && isEventInside(ev, stickyHeader)) {
                    headerPressed = true;
                    stickyHeader.dispatchTouchEvent(ev);
                    // Only the header's area is redrawn, so its pressed state shows.
                    invalidate(0, 0, headerWidth, headerHeight);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (headerPressed) {
                    headerPressed = false;
                    if (!stickyHeader.dispatchTouchEvent(ev)) {
                        // If the header does not consume the release, unpressRunnable is posted to
                        // run after this event.
                        post(unpressRunnable);
                    }
                    invalidate(0, 0, headerWidth, headerHeight);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (headerPressed) {
                    headerPressed = false;
                    stickyHeader.dispatchTouchEvent(ev);
                    invalidate(0, 0, headerWidth, headerHeight);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (stickyHeader != null && headerVisible && isEventInside(ev, stickyHeader)) {
                    stickyHeader.dispatchTouchEvent(ev);
                    invalidate(0, 0, headerWidth, headerHeight);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private OnScrollListener userScrollListener;
    ExpandableListAdapter adapter;
    private SparseArray recycledViews;

    @Override
    public void setAdapter(ExpandableListAdapter expandableListAdapter) {
        // The superclass wraps the adapter for the grid; this field keeps the caller's adapter,
        // whose group views serve as headers.
        super.setAdapter(expandableListAdapter);
        this.adapter = expandableListAdapter;
        // Group 0's view is the first header, and it seeds the recycled-view cache under its group
        // type. An adapter with no groups has no header.
        stickyHeader = expandableListAdapter.getGroupCount() > 0 ? expandableListAdapter.getGroupView(0, false, null, this) : null;
        boolean isBaseAdapter = expandableListAdapter instanceof BaseExpandableListAdapter;
        // The cache is built only when initHeaderView or a first call left it null, so calling
        // setAdapter again without initHeaderView keeps the old cached views.
        if (recycledViews == null) {
            if (isBaseAdapter) {
                int numTypes = ((BaseExpandableListAdapter) expandableListAdapter).getGroupTypeCount();
                recycledViews = new SparseArray(numTypes);
            }
            recycledViews = new SparseArray(1);
        }
        if (stickyHeader != null) {
            int key = isBaseAdapter ? ((BaseExpandableListAdapter) expandableListAdapter).getGroupType(0) : 0;
            recycledViews.put(key, stickyHeader);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // The view always stays its own scroll listener; passing the view itself only clears the
        // forwarded one.
        if (onScrollListener != this) {
            userScrollListener = onScrollListener;
        } else {
            userScrollListener = null;
        }
        super.setOnScrollListener(this);
    }
}
