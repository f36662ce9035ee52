package pro.clean.main.view.gridview;

/**
 * Clears the pressed state of the sticky header after a release that the header did not take.
 */
final class UnpressRunnable implements Runnable {

    final StickyHeaderExpandableGridView gridView;

    UnpressRunnable(StickyHeaderExpandableGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        // invalidate redraws the header without its pressed look.
        gridView.stickyHeader.setPressed(false);
        gridView.invalidate();
    }
}
