/*
 * Compound view for a live-stream list tag that shows one of three states: a living block with an
 * animated image, a waiting text, or a replay text. initView inflates the layout, starts the
 * image's background frame animation when one is present, and applies the current status.
 * setCurrentStatus changes the status and reruns updateStatusView, which leaves exactly one of the
 * three views visible. A separate tag description text can be set and shown or hidden on its own.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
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

public class MyLiveListTagView extends LinearLayout {

    private TextView descView;
    private TextView tagDescView;
    private ImageView tagImage;
    private View rootView;

    /**
     * Starts as LIVING, so a new view shows the living block until setCurrentStatus is called.
     */
    private Status status = Status.LIVING;

    private TextView replayView;
    private TextView wellLiveView;
    private LinearLayout livingLayout;

    public MyLiveListTagView(@NotNull Context context) {
        super(context);
        initView(context, null);
    }

    public MyLiveListTagView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyLiveListTagView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public MyLiveListTagView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        rootView = LayoutInflater.from(context).inflate(R.layout.live_list_tagview, this, false);
        descView = (TextView) rootView.findViewById(R.id.tv_desc);
        tagImage = (ImageView) rootView.findViewById(R.id.tag_img);
        livingLayout = (LinearLayout) rootView.findViewById(R.id.ll_living);
        wellLiveView = (TextView) rootView.findViewById(R.id.tv_well_live);
        replayView = (TextView) rootView.findViewById(R.id.tv_live_replay);
        tagDescView = (TextView) rootView.findViewById(R.id.tv_tagdesc);
        addView(rootView);
        // The cast expects the image background to be an AnimationDrawable; with a null background
        // no animation is started.
        AnimationDrawable animationDrawable = (AnimationDrawable) tagImage.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        // Runs after every status view has been looked up, because each branch of updateStatusView
        // touches all three of them.
        updateStatusView();
    }

    private void updateStatusView() {
        // Every case sets all three views, so switching from any state to another never leaves two
        // of them visible.
        switch (status) {
            case LIVING:
                livingLayout.setVisibility(VISIBLE);
                wellLiveView.setVisibility(GONE);
                replayView.setVisibility(GONE);
                break;
            case NOSTART:
                wellLiveView.setVisibility(VISIBLE);
                livingLayout.setVisibility(GONE);
                replayView.setVisibility(GONE);
                break;
            case REPLAY:
                replayView.setVisibility(VISIBLE);
                wellLiveView.setVisibility(GONE);
                livingLayout.setVisibility(GONE);
                break;
        }
    }

    public void setCurrentStatus(Status status) {
        // A null status is ignored and the current state is kept.
        if(status != null) {
            this.status = status;
            updateStatusView();
        }
    }

    public void setDescText(String text) {
        // Writes to the tag description view, not to the tv_desc text view.
        tagDescView.setText(text);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it to the
     * tag description only.
     */
    public void setDescTextVisibility(int visibility) {
        tagDescView.setVisibility(visibility);
    }

    public enum Status {
        LIVING, //直播中
        NOSTART,//等待中
        REPLAY  //回放
    }
}
