// Stand-in for com.zhy.view.flowlayout.TagFlowLayout: shows a TagAdapter's tags in rows, toggles their selection
// on tap (up to maxSelectCount; with 1 a tap moves the selection) and reports taps and the selected set.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the library's TagFlowLayout, this stub keeps no selection in its saved instance state, so
 * selected tags are lost when the view is recreated.
 */
public class TagFlowLayout extends FlowLayout {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * Only stores the limit, so tags already selected stay selected past it, whereas the library
     * clears the selection when it holds more than the new count.
     */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        selected.clear();
        TagAdapter<Object> a = (TagAdapter<Object>) adapter;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < a.getCount(); i++) {
            View tag = a.getView(this, i, a.getItem(i));
            TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            MarginLayoutParams lp;
            if (tag.getLayoutParams() instanceof MarginLayoutParams) {
                lp = new MarginLayoutParams((MarginLayoutParams) tag.getLayoutParams());
            } else {
                lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int m = (int) (5 * density);
                lp.setMargins(m, m, m, m);
            }
            tagView.setLayoutParams(lp);
            tagView.addView(tag, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(tagView);
            if (a.getPreCheckedList().contains(i)) {
                tagView.setChecked(true);
                selected.add(i);
            }
            final int position = i;
            tagView.setOnClickListener(v -> {
                doSelect(tagView, position);
                if (onTagClickListener != null) onTagClickListener.onTagClick(tagView, position, this);
            });
        }
    }

    private void doSelect(TagView tagView, int position) {
        if (!tagView.isChecked()) {
            if (maxSelectCount == 1 && selected.size() == 1) {
                int previous = selected.iterator().next();
                ((TagView) getChildAt(previous)).setChecked(false);
                selected.clear();
            } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                return;
            }
            tagView.setChecked(true);
            selected.add(position);
        } else {
            tagView.setChecked(false);
            selected.remove(position);
        }
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
    }
}
