/*
 * Pages category items for a ViewPager in chunks of spanCount * 2 items, which is two grid rows.
 * setData splits the bean's content into those chunks and stores its two text colours.
 * instantiateItem then builds each page on demand as a RecyclerView grid driven by a new
 * HomeCategoryAdapter, which receives the current colours and a cell width of screen width /
 * spanCount. Clicks from every page go to the single listener from setOnItemClickListener. Because
 * getItemPosition returns POSITION_NONE, a notifyDataSetChanged rebuilds all pages.
 */
package com.dorronor.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.mall.model.HpCategoryBean;
import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.List;

import app.callback.IndexedResultCallback;

public class CategoryPagerAdapter extends PagerAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final int spanCount;
    private final float itemWidth;
    private final List<List<HpCategoryBean.ContentBean>> pages;

    private IndexedResultCallback<HpCategoryBean.ContentBean> clickListener;
    private String fontColor = "000000";
    private String fontColorTwo = "666666";
    private String layoutStyle;

    public CategoryPagerAdapter(final Context context, final int spanCount, String layoutStyle) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.spanCount = spanCount;
        pages = new ArrayList<>();
        // The cell width is computed once, at construction. For example, a 1080px-wide screen with
        // spanCount 5 gives 216.0. spanCount must be positive: splitIntoPages divides by spanCount
        // * 2 in integer arithmetic, so zero throws ArithmeticException there.
        this.itemWidth = context.getResources().getDisplayMetrics().widthPixels / (float) spanCount;
        this.layoutStyle = layoutStyle;
    }

    private List<List<HpCategoryBean.ContentBean>> splitIntoPages(final List<HpCategoryBean.ContentBean> items) {
        final List<List<HpCategoryBean.ContentBean>> splitList = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return splitList;
        }

        // Worked case with spanCount 5, so a page holds 10 items. With 13 items, pageCount starts
        // at 1 with remainder 3 and becomes 2, giving pages [0,10) and [10,13). With 20 items
        // there are exactly 2 full pages.
        int pageCount = items.size() / (this.spanCount * 2);
        final int remainder = items.size() % (this.spanCount * 2);

        // the "six" style puts every item on one page
        if ("six".equals(layoutStyle)){
            pageCount = 1;
        }
        if (remainder > 0) {
            pageCount++;
        }
        // This check comes after the remainder increment, so "six" always ends with exactly one
        // page. The loop then fills that page with subList(0, size), which is the whole list.
        if ("six".equals(layoutStyle)){
            pageCount = 1;
        }

        for (int page = 0; page < pageCount; page++) {
            if (page < pageCount - 1) {
                // subList returns views backed by the caller's list, not copies, so later changes
                // to that list show through the pages.
                splitList.add(items.subList(this.spanCount * 2 * page, this.spanCount * 2 * (page + 1)));
            } else {
                splitList.add(items.subList(this.spanCount * 2 * page, items.size()));
            }
        }

        return splitList;
    }

    public void clear() {
        pages.clear();
    }

    /**
     * cateBean must be non-null. Null or empty content yields zero pages. Both colours are
     * overwritten, even with null. No notifyDataSetChanged is issued here, so the caller must
     * trigger the refresh.
     */
    public void setData(HpCategoryBean cateBean) {
        pages.clear();
        List<List<HpCategoryBean.ContentBean>> cs = splitIntoPages(cateBean.getContent());
        this.fontColor = cateBean.getFont_color();
        this.fontColorTwo = cateBean.getFont_color_two();
        pages.addAll(cs);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @androidx.annotation.NonNull
    @Override
    public Object instantiateItem(@androidx.annotation.NonNull ViewGroup container, final int position) {

        final View view = inflater.inflate(R.layout.vp_item_cate_layout, container, false);
        final RecyclerView rvCate = (RecyclerView) view.findViewById(R.id.rv_cate);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvCate.getLayoutParams();
        // A negative left margin of dp_5 shifts each page's grid leftward inside its container.
        params.setMargins(-context.getResources().getDimensionPixelSize(R.dimen.dp_5), 0, 0, 0);
        rvCate.setLayoutParams(params);
        rvCate.setLayoutManager(new GridLayoutManager(context, spanCount));
        rvCate.setNestedScrollingEnabled(false);
        // Colours and width are read when the page is built, so only pages built after a setData
        // pick up its colours.
        final BaseListAdapter<HpCategoryBean.ContentBean> adapter = new HomeCategoryAdapter(context, (int) itemWidth, fontColor, fontColorTwo, this.spanCount,this.layoutStyle);
        adapter.setClickListener((index, item) -> {
            if (clickListener != null) {
                // Every click is reported with index 0, whatever the item's position or page.
                clickListener.onResult(0, item);
            }
        });
        adapter.addItems(pages.get(position));
        rvCate.setAdapter(adapter);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@androidx.annotation.NonNull ViewGroup container, int position, @androidx.annotation.NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@androidx.annotation.NonNull Object object) {
        // Every page is treated as gone after a data change, so the pager destroys and
        // re-instantiates all of them.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@androidx.annotation.NonNull View view, @androidx.annotation.NonNull Object object) {
        return view == object;
    }

    public void setOnItemClickListener(final IndexedResultCallback<HpCategoryBean.ContentBean> clickListener) {
        this.clickListener = clickListener;
    }
}
