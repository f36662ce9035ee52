package pro.clean.main.view;

/**
 * Uncovers the cloud of a {@link CloudImageView} from the bottom up, a twentieth of its height a
 * frame, until the whole drawn cloud shows.
 */
final class CloudAnimator implements Runnable {

    final CloudImageView view;

    CloudAnimator(CloudImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int height = view.getHeight();
        // The cloud is scaled to the view width at the bitmap's aspect ratio: a 200 x 100 bitmap
        // in a 400 wide view is 100 * 400 / 200 = 200 tall.
        int cloudHeight = view.cloudBitmap.getHeight() * view.getWidth() / view.cloudBitmap.getWidth();
        int top = Math.max(0, height - cloudHeight);
        // At least 1 px a frame, so even a cloud under 20 px finishes.
        int step = Math.max(1, Math.min(height, cloudHeight) / 20);
        view.clipRect.top = Math.max(top, view.clipRect.top - step);
        view.invalidate();
        if (view.clipRect.top > top) {
            view.postDelayed(this, 30);
        }
    }
}
