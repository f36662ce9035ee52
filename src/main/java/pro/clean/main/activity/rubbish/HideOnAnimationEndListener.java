/*
 * Animation callback that takes its view out of the layout once the animation it listens to ends.
 */
package pro.clean.main.activity.rubbish;

import android.view.View;
import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class HideOnAnimationEndListener extends AnimationListenerAdapter {
    final RubbishListFragment fragment;
    final View view;

    HideOnAnimationEndListener(RubbishListFragment fragment, View view) {
        super();
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE also frees the space the view was taking.
        view.setVisibility(View.GONE);
    }
}
