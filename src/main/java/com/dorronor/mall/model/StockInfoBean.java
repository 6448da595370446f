package com.dorronor.mall.model;

import java.io.Serializable;

/**
 * One stock (specification combination) of a goods; stock_name is the value ids joined with "_".
 */
public class StockInfoBean implements Serializable {
    public String attr_stock_id;
    public String stock;
    /**
     * Must equal the chosen values' ids joined with "_"; for example, ids 3 and 7 give "3_7".
     */
    public String stock_name;
    public String stock_real_name;
    public String price;
    public String huodong_price;
    public String photo;
}
