/*
 * Turns one category bean into swipeable pages, each a RecyclerView grid of the given column count
 * and two rows. setData splits the content into pages and keeps the bean's colour. instantiateItem
 * then builds one grid per page, backed by a CateAdapter whose cells are one screen column wide.
 * Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged drops and rebuilds the
 * live pages, which is how new pages and a new colour reach them.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.waimai.model.Module3Bean;
import com.shahuniao.waimai.R;

import app.callback.IndexedResultCallback;

import java.util.ArrayList;
import java.util.List;

public class CatePagerAdapter extends PagerAdapter {
    private final int columns;
    private final Context context;
    private final List<List<Module3Bean.ContentBean>> pages;
    private final LayoutInflater inflater;
    private final float pageWidth;
    private String colorHex;
    private IndexedResultCallback<Module3Bean.ContentBean> itemClickListener;

    public CatePagerAdapter(Context context, int columns) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.columns = columns;
        this.pages = new ArrayList<>();
        // Each cell gets an equal share of the screen width. For example, 1080 px across 5 columns
        // gives 216 px, truncated to int when passed to CateAdapter.
        this.pageWidth = (float) context.getResources().getDisplayMetrics().widthPixels / columns;
    }

    /**
     * 分成多组，每组2排，columns列
     */
    private List<List<Module3Bean.ContentBean>> splitIntoPages(List<Module3Bean.ContentBean> contentBeans) {
        List<List<Module3Bean.ContentBean>> ret = new ArrayList<>();
        if (null == contentBeans || contentBeans.size() == 0) {
            return ret;
        }
        // Ceiling division by the page size columns*2. With 5 columns and 23 items, 23/10 = 2 plus
        // a remainder of 3 gives 3 pages holding 10, 10 and 3 entries.
        int pageCount = contentBeans.size() / (columns * 2);
        if (contentBeans.size() % (columns * 2) > 0) {
            pageCount++;
        }
        for (int i = 0; i < pageCount; i++) {
            if (i < pageCount - 1) {
                // subList returns views backed by the given list, so these pages change if that
                // list is altered later.
                ret.add(contentBeans.subList(i * columns * 2, (i + 1) * columns * 2));
            } else {
                ret.add(contentBeans.subList(i * columns * 2, contentBeans.size()));
            }
        }
        return ret;
    }

    public void clear() {
        pages.clear();
    }

    /**
     * Does not notify the pager. The new pages appear only after the caller calls
     * notifyDataSetChanged.
     */
    public void setData(Module3Bean bean) {
        pages.clear();
        List<List<Module3Bean.ContentBean>> list = splitIntoPages(bean.getContent());
        // The colour is read from the bean before the pages are built, so new pages get the latest
        // colour. Existing pages are rebuilt on notifyDataSetChanged, so they also get it.
        colorHex = bean.getColor();
        pages.addAll(list);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void setItemClickListener(IndexedResultCallback<Module3Bean.ContentBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.vp_item_cate_layout, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        recyclerView.setNestedScrollingEnabled(false);
        final BaseListAdapter<Module3Bean.ContentBean> adapter = new CateAdapter(context, (int) pageWidth, colorHex);
        // The index passed on is always 0, whichever cell was tapped, so only the entry identifies
        // the click.
        adapter.setClickListener((position1, data) -> {
            if (itemClickListener != null) {
                itemClickListener.onResult(0, data);
            }
        });
        adapter.addItems(pages.get(position));
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
