package com.dorronor.waimai.model;

import com.dorronor.waimai.litepal.Commodity;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one person's share of an order: an id, a name, a last-modify time, an index and a list of
 * Commodity items. The id "-1" in DEFAULT_ORDERINGPERSONID marks the single-person case. The
 * no-argument constructor uses that id with index 1, and isMutiPersonOrdering treats any other id
 * as multi-person. Instances are Serializable and Cloneable.
 */
public class OrderingPersonBean implements Serializable, Cloneable {
    public static final String DEFAULT_ORDERINGPERSONID = "-1";
    /**
     * 默认订餐人id，id为-1的时候，表示非多人点餐
     */
    private String orderingPersonId;
    /**
     * 订餐人名称
     */
    private String orderingPersonName;
    /**
     * 最后修改时间
     */
    private long lastModifyTime;
    private int index;
    private List<Commodity> commodities;

    public OrderingPersonBean() {
        this(DEFAULT_ORDERINGPERSONID, null,1);
    }


    public OrderingPersonBean(String orderingPersonId, String orderingPersonName,int index) {
        this.orderingPersonId = orderingPersonId;
        this.orderingPersonName = orderingPersonName;
        this.index=index;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy: the clone shares the same commodities list as the
        // original, so changing the list through either object changes it for both.
        return super.clone();
    }

    public List<Commodity> getCommodities() {
        return commodities;
    }

    public int getIndex() {
        return index;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public String getOrderingPersonId() {
        return orderingPersonId;
    }

    public String getOrderingPersonName() {
        return orderingPersonName;
    }

    public boolean hasCommodities() {
        // Returns false both for a null list and for an empty one.
        return commodities != null && commodities.size() > 0;
    }

    public boolean isMutiPersonOrdering() {
        // The constant is on the left of equals, so a null id gives true instead of throwing.
        return !DEFAULT_ORDERINGPERSONID.equals(orderingPersonId);
    }

    public void setCommodities(List<Commodity> commodities) {
        this.commodities = commodities;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setOrderingPersonId(String orderingPersonId) {
        this.orderingPersonId = orderingPersonId;
    }

    public void setOrderingPersonName(String orderingPersonName) {
        this.orderingPersonName = orderingPersonName;
    }

}
