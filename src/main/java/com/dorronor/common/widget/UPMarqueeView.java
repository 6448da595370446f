package com.dorronor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.dorronor.common.model.HpNewsRecommend;

/**
 * The home page's vertical news ticker: flips through its rows; a tapped row's news goes to the
 * item click listener.
 */
public class UPMarqueeView extends ViewFlipper {

    /**
     * Flip timing and animations are whatever ViewFlipper is given; this class sets none itself.
     */
    public UPMarqueeView(Context context) {
        super(context);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemClickListener {
        void onItemClick(HpNewsRecommend.NewsInfoBean info);
    }
}
