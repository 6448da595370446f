package com.dorronor.waimai.contract.impl;

import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.model.Data_WaiMai_PayOrder;
import com.dorronor.waimai.contract.PaymentContract;
import com.dorronor.waimai.sample.ResponseParser;

import app.cart.data.HttpClient;

import g.a.l;

public class PaymentModelImpl implements PaymentContract.PaymentModel {
    @Override
    public l<BaseResponse<Data_WaiMai_PayOrder>> requestPayOrder(String url, String params) {
        // The anonymous ResponseParser subclass keeps the full generic type available at runtime,
        // so the body can be parsed into BaseResponse of Data_WaiMai_PayOrder.
        return HttpClient.request(url, params)
                .K3(new ResponseParser<BaseResponse<Data_WaiMai_PayOrder>>() {
                });
    }
}
