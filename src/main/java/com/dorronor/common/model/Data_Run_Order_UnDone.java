package com.dorronor.common.model;

/**
 * Unfinished errand orders.
 */
public class Data_Run_Order_UnDone {

    public static class ItemsBean {

        public static class BtnBean {
        }
    }
}
