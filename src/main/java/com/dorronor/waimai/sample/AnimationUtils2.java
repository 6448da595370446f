/*
 * Slides a view vertically with one-second linear ObjectAnimators on its translationY property.
 * translateUp moves it from its resting place up by dy pixels, and translateDown brings it from
 * that raised spot back to zero, so the two are used as a pair with the same dy.
 */
package com.dorronor.waimai.sample;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimationUtils2 {
    /**
     * 向上位移
     */
    public static void translateUp(View tr, float dy, Animator.AnimatorListener listener) {

        // A positive dy gives a negative end value, which moves the view up.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tr, "translationY", 0, -dy);
        animator.setDuration(1000 * 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        if (listener != null) animator.addListener(listener);

    }

    /**
     * 重置位置
     *
     * @param tr 被操作的view
     */
    public static void translateDown(View tr, float dy, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(tr, "translationY", -dy, 0);
        AnimatorSet set = new AnimatorSet();
        animator.setDuration(1000 * 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        if (listener != null) animator.addListener(listener);
    }
}
