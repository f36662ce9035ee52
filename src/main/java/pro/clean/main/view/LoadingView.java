/*
 * Plays the scan_loading animation while the view is attached and not GONE, stopping it on detach
 * or on GONE.
 */
package pro.clean.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import pro.clean.onenumber.cleanerr.ramcpu.R;

public class LoadingView extends ImageView {
    private Animation loadingAnimation;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.scan_loading);
    }

    @Override
    protected void onAttachedToWindow() {
        // The animation is loaded once in the constructor and restarted from the beginning on each
        // attach.
        startAnimation(loadingAnimation);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE stops the animation; INVISIBLE restarts it just as VISIBLE does, and each call
        // restarts it even if it is already running.
        if (visibility == View.GONE) {
            clearAnimation();
        } else {
            startAnimation(loadingAnimation);
        }
        super.setVisibility(visibility);
    }
}
