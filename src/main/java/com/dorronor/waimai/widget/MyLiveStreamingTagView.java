/*
 * Compound view for a live-streaming tag: an animated image next to a description text. initView
 * inflates the layout, reads the text and its colour from the MyLiveStreamingTagView styleable,
 * adds the layout, and then starts the image's background frame animation. setDescText replaces
 * the text later on.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shahuniao.waimai.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyLiveStreamingTagView extends LinearLayout {

    private TextView descView;
    private ImageView tagImage;
    private View rootView;

    public MyLiveStreamingTagView(@NotNull Context context) {
        super(context);
        initView(context, null);
    }

    public MyLiveStreamingTagView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyLiveStreamingTagView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public MyLiveStreamingTagView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        rootView = LayoutInflater.from(context).inflate(R.layout.live_streaming_tagview, this, false);
        descView = (TextView) rootView.findViewById(R.id.tv_desc);
        tagImage = (ImageView) rootView.findViewById(R.id.tag_img);
        // Index 0 is the text and index 1 the text colour, in the order the styleable declares
        // them.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MyLiveStreamingTagView);
        // getString gives null when the attribute is unset, and the TextView then shows empty
        // text.
        String text = typedArray.getString(0);
        // The text colour falls back to white when no colour attribute is given.
        int textColor = typedArray.getColor(1, Color.WHITE);
        descView.setText(text);
        descView.setTextColor(textColor);
        // The array is recycled after both values are read; reading from it after this is not
        // allowed.
        typedArray.recycle();
        addView(rootView);
        // The image background is expected to be an AnimationDrawable; a null background is
        // skipped and nothing animates.
        AnimationDrawable animationDrawable = (AnimationDrawable) tagImage.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    public void setDescText(String text) {
        descView.setText(text);
    }
}
