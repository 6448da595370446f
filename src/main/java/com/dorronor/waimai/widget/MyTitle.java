/*
 * Builds a title bar from a layout with a back icon, a centre title and an optional right-hand
 * text. These are configured from XML attributes and later through setters. init reads the styled
 * attributes, applies colour, visibility and text to the inflated views, recycles the TypedArray
 * and adds the bar as the only child. applyStatusBarInset can then grow the bar so it extends
 * under the status bar.
 */
package com.dorronor.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dorronor.waimai.sample.StatusBarUtils;
import com.shahuniao.waimai.R;

public class MyTitle extends FrameLayout {
    private View rootView;
    private ImageView backIcon;
    private TextView titleView ;
    private TextView rightTitleView ;
    private Context context ;
    public MyTitle(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public MyTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MyTitle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public MyTitle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        this.context = context ;
        rootView = LayoutInflater.from(context).inflate(R.layout.mytitle_view,this,false);
        // 属性索引：0 背景色，1 显示返回，2 显示右侧标题，3 右侧标题文字，4 右侧标题颜色，5 标题
        TypedArray tmpStyle = context.obtainStyledAttributes(attrs, R.styleable.MyTitle);
        // The back icon and right text stay hidden unless their attributes are true. Missing
        // colours fall back to the color_333333 and white resources.
        boolean showBack = tmpStyle.getBoolean(1,false);
        boolean showMore = tmpStyle.getBoolean(2,false);
        // getString returns null when the attribute is absent, so the title or right text is then
        // shown empty.
        String title = tmpStyle.getString(5);
        String moreTitle = tmpStyle.getString(3);
        int moreTextColor = tmpStyle.getColor(4,ContextCompat.getColor(context,R.color.color_333333));
        int background = tmpStyle.getColor(0, ContextCompat.getColor(context, R.color.
                white));
        rootView.setBackgroundColor(background);
        backIcon = rootView.findViewById(R.id.iv_back);
        titleView = rootView.findViewById(R.id.tv_title);
        rightTitleView  = rootView.findViewById(R.id.tv_right);
        backIcon.setVisibility(showBack?View.VISIBLE:View.GONE);
        rightTitleView.setVisibility(showMore?View.VISIBLE:View.GONE);
        titleView.setText(title);
        rightTitleView.setText(moreTitle);
        rightTitleView.setTextColor(moreTextColor);
        // The click casts context to Activity, so the view must be created with an Activity
        // context. With any other context, tapping the icon throws ClassCastException.
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).onBackPressed();
            }
        });
        // Recycled only after every value has been read, since a recycled TypedArray must not be
        // used again.
        tmpStyle.recycle();
        addView(rootView);
    }

    /**
     * Adds the status bar height to the bar's layout height and hides the back icon. It expects a
     * fixed pixel height from the layout: for example, 132 px plus a 72 px status bar gives 204
     * px. Each call adds the inset again.
     */
    public void applyStatusBarInset() {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        layoutParams.height = layoutParams.height+statusBarHeight;
        rootView.setLayoutParams(layoutParams);
        backIcon.setVisibility(View.GONE);
    }

    public void setRightTitleListener(OnClickListener clickListener){
        rightTitleView.setOnClickListener(clickListener);
    }


    public void setRightTitleText(String text){
        rightTitleView.setText(text);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRightTitleVisiblity(int visibility){
        this.rightTitleView.setVisibility(visibility);
    }

    public void setTitle(String title){
        this.titleView.setText(title);
    }

}
