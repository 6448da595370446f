/*
 * Posts payment parameters to a path and parses the reply into a typed pay-order response stream.
 */
package com.dorronor.waimai.contract.impl;

import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.model.Data_WaiMai_PayOrder;
import com.dorronor.waimai.contract.PaymentContract;
import com.dorronor.waimai.sample.ResponseParser;

import app.cart.data.HttpClient;

import io.reactivex.Flowable;

public class PaymentModelImpl implements PaymentContract.PaymentModel {
    @Override
    public Flowable<BaseResponse<Data_WaiMai_PayOrder>> requestPayOrder(String url, String params) {
        // The trailing {} creates an anonymous subclass, whose class signature records the full
        // generic type argument where reflection can still reach it despite erasure.
        return HttpClient.post(url, params)
                .map(new ResponseParser<BaseResponse<Data_WaiMai_PayOrder>>() {
                });
    }
}
