package com.dorronor.common.model;

/**
 * Unfinished errand orders.
 */
public class Data_Run_Order_UnDone {

    public static class ItemsBean {

        /** Which actions the server offers for the errand order: "1" = shown. */
        public static class BtnBean {
            /**
             * Compare each field with "1". Any other value, null included, means the action is not
             * offered.
             */
            public String pay;
            public String cancel;
            public String cui;
            public String comment;
            public String again;
            public String confirm;
        }
    }
}
