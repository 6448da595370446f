/*
 * Turns a horizontal row of tab titles into a tab strip that follows a ViewPager. setTitles
 * inflates one TextView per title and sizes each to a 1/tabCount share of the real screen width.
 * It also makes a tap on a tab switch the pager to that page. setViewPager listens to the pager:
 * scrolling moves the underline through updateIndicatorOffset, selection recolours the titles, and
 * every event is forwarded to an optional PageChangeListener. dispatchDraw paints the underline
 * from tabHalfWidth (set in onSizeChanged), half the first title's text width and the current
 * offset. setTitles must run before setViewPager, because highlighting indexes and casts the child
 * views.
 */
package com.dorronor.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout {

    private static final int DEFAULT_TAB_COUNT = 3;
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#0089E8");
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#333333");

    private int tabCount;
    private ViewPager viewPager;
    private Paint indicatorPaint;
    private PageChangeListener listener;
    private List<TextView> tabViews = new ArrayList<>();
    private Rect textBounds;
    private int tabHalfWidth;
    private int textHalfWidth;
    private int indicatorOffset;

    private TextView createTab(String title) {
        TextView tabTextView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.tab_indicator, this, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        DisplayMetrics dm = DisplayUtils.getRealDisplayMetrics(getContext());
        // Width depends on tabCount, not on how many titles there are: a 1080px screen with
        // tabCount 3 gives 360px per tab. Titles beyond tabCount therefore run past the screen
        // edge.
        layoutParams.width = dm.widthPixels / tabCount;
        tabTextView.setText(title);
        tabTextView.setLayoutParams(layoutParams);
        return tabTextView;
    }

    private float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }

    private void bindTabClicks() {
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            // Each listener captures its own final index, so tapping the third child always
            // selects page 2.
            getChildAt(i).setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
    }

    private void setHighLightText(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tabView = (TextView) getChildAt(i);
            tabView.setTextColor(NORMAL_TEXT_COLOR);
        }
        // position must lie in 0..childCount-1; otherwise getChildAt returns null and setTextColor
        // throws.
        TextView highLightTab = (TextView) getChildAt(position);
        highLightTab.setTextColor(HIGHLIGHT_COLOR);
    }

    // Underline centred in the current tab, as wide as the first title's text
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Example: a view 1080px wide with tabCount 3 gives tabHalfWidth 180. A first title 80px
        // wide gives textHalfWidth 40, so the line spans 140..220 before the offset is added.
        int startX = tabHalfWidth - textHalfWidth;
        // The 4dp stroke is centred on this y, so the line fills the bottom 4dp of the view.
        int endY = (int) (getHeight() - dpToPx(2));
        canvas.drawLine(startX + indicatorOffset, endY,
                tabHalfWidth + textHalfWidth + indicatorOffset, endY, indicatorPaint);
        // The line is drawn before the children so the tab text paints over it.
        super.dispatchDraw(canvas);
    }

    public void updateIndicatorOffset(int position, float offset) {
        DisplayMetrics dm = DisplayUtils.getRealDisplayMetrics(getContext());
        // The integer division happens before the multiply: 1080 / 3 = 360, and 360 * (1 + 0.5) =
        // 540px. This uses screen width while tabHalfWidth uses the view's width, so the two agree
        // only when the view spans the full screen.
        indicatorOffset = (int) (dm.widthPixels / tabCount * (position + offset));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division truncates, e.g. w 1000 with 3 tabs gives 333 / 2 = 166. tabCount must
        // be positive here and in every other division.
        tabHalfWidth = w / tabCount / 2;
    }

    public interface PageChangeListener {

        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float offset, int offsetPixels);

        void onPageSelected(int position);
    }

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // Reads the first attribute of the ViewPagerIndicator styleable and falls back to 3 tabs.
        tabCount = typedArray.getInt(0, DEFAULT_TAB_COUNT);
        typedArray.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setDither(true);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(dpToPx(4));
        // Same colour as HIGHLIGHT_COLOR, so the underline matches the selected title.
        indicatorPaint.setColor(Color.parseColor("#0089E8"));
        textBounds = new Rect();

        tabViews.clear();
        setBackgroundColor(Color.WHITE);
    }

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void setTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            TextView indicatorTitle = createTab(title);
            if(i == 0){
                // Only the first title is measured, so every tab gets an underline of the same
                // width, whatever its own text length.
                indicatorTitle.getPaint().getTextBounds(title, 0, title.length(), textBounds);
                textHalfWidth = textBounds.width() / 2;
            }
            addView(indicatorTitle);
        }
        // removeAllViews dropped the old children, so click handlers are attached again to the new
        // ones.
        bindTabClicks();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null)
                    listener.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateIndicatorOffset(position, positionOffset);
                if (listener != null)
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                setHighLightText(position);
                if (listener != null)
                    listener.onPageSelected(position);
            }
        });
        // The first tab is highlighted directly, so the initial state does not depend on the pager
        // reporting a selection.
        setHighLightText(0);
        viewPager.setCurrentItem(0);
    }
}
