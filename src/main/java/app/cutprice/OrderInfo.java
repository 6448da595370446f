/*
 * Holds an order number, an order id and a Data_WaiMai_PayOrder together as a plain mutable
 * holder. Nothing is checked or copied, so each field stays null until its setter is called.
 */
package app.cutprice;

import com.dorronor.common.model.Data_WaiMai_PayOrder;

public class OrderInfo
{
    private String orderNo;
    private String orderId;
    private Data_WaiMai_PayOrder payOrder;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Data_WaiMai_PayOrder getPayOrder() {
        return payOrder;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayOrder(Data_WaiMai_PayOrder payOrder) {
        this.payOrder = payOrder;
    }
}
