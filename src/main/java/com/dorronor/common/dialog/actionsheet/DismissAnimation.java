/*
 * Fills the inherited animator set with three animators that run at once on one view: scale X,
 * scale Y and alpha each go from 1 to 0.
 */
package com.dorronor.common.dialog.actionsheet;

import android.animation.ObjectAnimator;
import android.view.View;

/** Exit animation: the view shrinks and fades out. */
public class DismissAnimation extends ViewAnimation {

    @Override
    public void prepareView(View v) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(v, "scaleY", 1f, 0f),
                ObjectAnimator.ofFloat(v, "alpha", 1f, 0f));
    }
}
