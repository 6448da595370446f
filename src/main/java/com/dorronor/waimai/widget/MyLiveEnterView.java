/*
 * Compound view that inflates a live-entry layout into itself, made of a tag image and a
 * description text. The image comes from the first attribute of the MyLiveEnterView styleable and
 * falls back to a mipmap icon; setDescText changes the text afterwards.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.shahuniao.waimai.R;

import org.jetbrains.annotations.NotNull;

public class MyLiveEnterView extends LinearLayout {

    private TextView descView;
    private ImageView tagImage;
    private View rootView;

    /**
     * Every constructor ends in initView, so the child views exist before any setter is called.
     */
    public MyLiveEnterView(@NotNull Context context) {
        super(context);
        initView(context, null);
    }

    public MyLiveEnterView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyLiveEnterView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public MyLiveEnterView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        // Inflated without attaching and then added by addView at the end, so the inflated root
        // becomes this layout's only child.
        rootView = LayoutInflater.from(context).inflate(R.layout.live_enter_view, this, false);
        descView = (TextView) rootView.findViewById(R.id.tv_desc);
        tagImage = (ImageView) rootView.findViewById(R.id.tag_img);
        // With the null attribute set from the one-argument constructor an array is still
        // returned, so the default image applies.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MyLiveEnterView);
        // Index 0 is the first attribute declared in the styleable; when it is unset the default
        // live-entry icon is used.
        int img = typedArray.getResourceId(0, R.mipmap.icon_live_enter);
        tagImage.setImageResource(img);
        // The array is recycled once the value has been read and must not be used after this
        // point.
        typedArray.recycle();
        addView(rootView);
    }

    public void setDescText(String text) {
        descView.setText(text);
    }
}
