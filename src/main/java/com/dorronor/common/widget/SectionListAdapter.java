/*
 * Every position lookup scans sections from the first, adding each section's item count plus one
 * header row; getCount, getItem, getItemId, getView and getItemViewType are final and route
 * through getSectionForPosition and getPositionInSectionForPosition, so subclasses only describe
 * sections. Header rows take view type 0 and item types are shifted up by one.
 */
package com.dorronor.common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A flat list adapter made of sections: each section is one header row followed by its items.
 * Subclasses give the sections; this maps list positions to (section, position in section).
 */
public abstract class SectionListAdapter extends BaseAdapter {

    /**
     * Reserved for headers; item types returned by subclasses are offset to avoid it.
     */
    private static final int HEADER_VIEW_TYPE = 0;

    public abstract Object getItemInSection(int section, int position);

    public abstract long getItemIdInSection(int section, int position);

    public abstract int getItemCountInSection(int section);

    public abstract View getItemViewInSection(int section, int position, View convertView, ViewGroup parent);

    public abstract int getSectionCount();

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public int getItemViewTypeInSection(int section, int position) {
        return 0;
    }

    public int getItemViewTypesInSection() {
        return 1;
    }

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // Sections with 2, 0 and 3 items give 3 + 1 + 4 = 8 rows; recomputed on every call.
            count += getItemCountInSection(i) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // Header rows have no item, so they give null here and -1 as id.
        return inSection < 0 ? null : getItemInSection(section, inSection);
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        return inSection < 0 ? -1 : getItemIdInSection(section, inSection);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemViewInSection(section, inSection, convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        int inSection = getPositionInSectionForPosition(position);
        if (inSection < 0) {
            return HEADER_VIEW_TYPE;
        }
        // Subclass types must stay in 0 to getItemViewTypesInSection() - 1 so the shifted value
        // stays below getViewTypeCount().
        return getItemViewTypeInSection(getSectionForPosition(position), inSection) + 1;
    }

    @Override
    public final int getViewTypeCount() {
        return getItemViewTypesInSection() + 1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    /** The section that the list position falls in (the last section past the end). */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // For sizes 2, 0, 3 the ranges are [0,3), [3,4) and [4,8); position 5 gives section 2.
            int end = start + getItemCountInSection(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        // Math.max keeps this at 0 when there are no sections.
        return Math.max(0, getSectionCount() - 1);
    }

    /** The item index within its section, or -1 for the section's header row. */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getItemCountInSection(i) + 1;
            if (position >= start && position < end) {
                // Position 4 with start 4 gives -1, the header; position 5 gives item 0.
                return position - start - 1;
            }
            start = end;
        }
        // Past the end the position is treated as a header.
        return -1;
    }
}
