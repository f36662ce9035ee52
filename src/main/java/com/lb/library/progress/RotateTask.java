/*
 * Moves the view's angle on by 5 degrees, wrapping at 360, redraws the view and posts itself again
 * after 30 ms.
 */
package com.lb.library.progress;

final class RotateTask implements Runnable {
    final CommenProgressView view;

    RotateTask(CommenProgressView progressView) {
        view = progressView;
    }

    @Override
    public void run() {
        view.angle = (view.angle + 5) % 360;
        view.invalidate();
        view.postDelayed(this, 30);
    }
}
