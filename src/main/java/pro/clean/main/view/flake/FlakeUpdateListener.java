/*
 * Advances every in-use flake of the view by the wall-clock time since the previous frame, then
 * asks the view to redraw; a flake that falls past the bottom restarts above the top edge.
 */
package pro.clean.main.view.flake;

import android.animation.ValueAnimator;

final class FlakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FlakeView view;

    FlakeUpdateListener(FlakeView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        long curTime = System.currentTimeMillis();
        // At 60 frames a second about 16 ms pass, so 0.016 s times a fall speed of 200 moves a
        // flake 3.2 px.
        float secondsElapsed = (curTime - view.lastUpdateTime)/1000.0f;
        view.lastUpdateTime = curTime;
        for (int i = 0; i < view.flakeCount; i++) {
    
            final Flake flake = (Flake) view.flakes.get(i);
           flake.startY += (flake.fallSpeed ) * secondsElapsed;
            // A flake that has left the bottom starts again above the top edge.
            if (flake.startY > view.getHeight()) {
                flake.startY = 0 - flake.height;
            }
            flake.rotation = flake.rotation + flake.rotationSpeed*secondsElapsed;

            
        }
        view.invalidate();
    }
    
}
