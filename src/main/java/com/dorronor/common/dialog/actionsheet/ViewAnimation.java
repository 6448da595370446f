/*
 * Serves as a base for view animations built on one AnimatorSet. A subclass fills animatorSet with
 * animators in prepareView; animate then resets the view, calls prepareView, applies duration,
 * interpolator, delay and listener, and starts the set. The setters return this so settings can be
 * chained, and they take effect on the next animate call.
 */
package com.dorronor.common.dialog.actionsheet;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A View Animation class to animation over any view.
 */
public abstract class ViewAnimation {
    protected AnimatorSet animatorSet;
    /**
     * In milliseconds; stays 500 unless setDuration is called.
     */
    protected long duration = 500;
    private long startDelay;
    private Interpolator interpolator;
    private AnimationEventListener animationListener;

    public ViewAnimation() {
        animatorSet = new AnimatorSet();
    }

    /**
     * Returns alpha, scale, translation and rotation to their identity values so each run starts
     * from a neutral view; pivot and other properties are left as they are.
     */
    public static void resetView(View v) {
        v.setAlpha(1);
        v.setScaleX(1);
        v.setScaleY(1);
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setRotation(0);
        v.setRotationY(0);
        v.setRotationX(0);
    }

    public ViewAnimation setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public ViewAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimation setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewAnimation setAnimationListener(AnimationEventListener animationListener) {
        this.animationListener = animationListener;
        return this;
    }

    public abstract void prepareView(View v);

    public void animate(View v) { startAnimation(v); }

    protected void startAnimation(View v) {
        resetView(v);
        prepareView(v);
        // AnimatorSet.setDuration applies to every child animator, replacing their own durations.
        animatorSet.setDuration(duration);
        // Without an interpolator, the children keep whatever interpolators they were given.
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        if (startDelay > 0) {
            animatorSet.setStartDelay(startDelay);
        }
        if (animationListener != null) {
            // Relays each animator event to the listener one for one.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                    animationListener.onAnimationStart(animation);
                }

                @Override public void onAnimationEnd(Animator animation) {
                    animationListener.onAnimationEnd(animation);
                }

                @Override public void onAnimationCancel(Animator animation) {
                    animationListener.onAnimationCancel(animation);
                }

                @Override public void onAnimationRepeat(Animator animation) {
                    animationListener.onAnimationRepeat(animation);
                }
            });
        }
        animatorSet.start();
    }

    public interface AnimationEventListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
