/*
 * Models one specification group and its values for a selection UI, and keeps the group's selected
 * value in step with each value's own selected flag. setSelectedSpecifications is the one method
 * that changes both sides together. The enable and selected state lives only in memory: these
 * fields are transient, so Java serialization skips them. Data fields such as title and id are
 * serialized normally.
 */
package com.dorronor.mall.model;

import com.dorronor.mall.adapter.SpecificationGroup;
import com.dorronor.mall.adapter.SpecificationItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One attribute group of a goods (e.g. colour) with its values; at most one value is selected.
 * A value's id is one part of a stock's stock_name.
 */
public class SpecificationBean implements SpecificationGroup, Serializable {
    public String title;
    public List<ValueBean> values;
    /**
     * Transient, so a deserialized copy starts with no selection, whatever the original had
     * chosen.
     */
    private transient ValueBean selected;

    @Override
    public List<SpecificationItem> getSpecifications() {
        // Returns a new list on every call, or an empty list when values is null, so callers may
        // change the list itself. The elements are the same ValueBean objects, though, so changing
        // their flags changes this bean.
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    @Override
    public String getSpecificationsTitle() {
        return title;
    }

    @Override
    public SpecificationItem getSelectedSpecifications() {
        return selected;
    }

    @Override
    public void setSelectedSpecifications(SpecificationItem specifications) {
        // Clears the old value's flag first. Example: with A selected, selecting B sets A false
        // and B true. Selecting A again sets A false and then true again, so it ends selected.
        // Passing null clears the selection.
        if (selected != null) {
            selected.selected = false;
        }
        // The argument must be null or a ValueBean, or the cast throws. In that case the previous
        // value has already lost its flag.
        selected = (ValueBean) specifications;
        if (selected != null) {
            selected.selected = true;
        }
    }

    /**
     * One value in the group. Setting its flag directly through setSelected does not update the
     * group's selected reference, so use setSelectedSpecifications on the group to keep both in
     * step.
     */
    public static class ValueBean implements SpecificationItem, Serializable {
        public String id;
        public String title;
        /**
         * A newly constructed value starts enabled. Being transient, the flag is not kept by Java
         * serialization.
         */
        private transient boolean enable = true;
        private transient boolean selected;

        @Override
        public String getUniqueId() {
            return id;
        }

        @Override
        public String getSpecificationsName() {
            return title;
        }

        @Override
        public boolean isSpecificationsEnable() {
            return enable;
        }

        @Override
        public void setSpecificationsEnable(boolean enable) {
            this.enable = enable;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
