package com.lb.library;

import android.animation.AnimatorListenerAdapter;

/**
 * An Animator.AnimatorListener that does nothing; subclasses override what they need.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
