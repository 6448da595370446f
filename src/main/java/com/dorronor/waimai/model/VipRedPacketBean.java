package com.dorronor.waimai.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A shop's member red packets: the packets (once bought) or the package that can be bought.
 */
public class VipRedPacketBean {
    /**
     * String flag that decides whether hongbao or packageX applies: packets once bought, otherwise
     * the package to buy.
     */
    public String is_bought;
    public List<RedPacketBean> hongbao;
    /**
     * "package" is a Java keyword, so the key is mapped onto packageX.
     */
    @SerializedName("package")
    public PacketBean packageX;

    public static class RedPacketBean {
        public String hongbao_id;
        public String shop_id;
        public String title;
        public String amount;
        public String min_amount;
        public String limit_time_label;
    }

    public static class PacketBean {
        public String link;
        public String limit;
        public String amount;
        public String hongbao_amount;
        public RedPacketBean hongbao;
    }
}
