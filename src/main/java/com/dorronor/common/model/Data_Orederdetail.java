/*
 * Holds one order detail, read back through its only getter.
 */
package com.dorronor.common.model;

public class Data_Orederdetail {
    private OrderdetailModel detail;

    public OrderdetailModel getDetail() {
        return detail;
    }
}
