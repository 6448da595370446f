/*
 * Wraps the one ShopHongBao popup, returned through getHongBao.
 */
package com.dorronor.common.model;

/**
 * Data of client/waimai/index/getTjHongbao.
 */
public class HongbaoData {
    private ShopHongBao hongbao;

    public ShopHongBao getHongBao() {
        return hongbao;
    }
}
