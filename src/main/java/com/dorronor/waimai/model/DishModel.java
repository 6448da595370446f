package com.dorronor.waimai.model;

import java.util.List;

/**
 * Dish categories of the left list and which one is selected.
 */
public class DishModel {
    private List<DishType> leftList;
    /**
     * Index into leftList; 0 when the data omits it.
     */
    private int leftPositionSelected;

    public List<DishType> getLeftList() {
        return leftList;
    }

    public int getLeftPositionSelected() {
        return leftPositionSelected;
    }
}
