/*
 * Groups the three roles of the payment screen. The presenter takes a payment request, and the
 * model posts it and returns a parsed response stream. The view shows loading, errors, or success
 * with a return URL.
 */
package com.dorronor.waimai.contract;

import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.model.Data_WaiMai_PayOrder;
import com.dorronor.common.model.WebPaymentJson;

import io.reactivex.Flowable;

public interface PaymentContract {
    interface PaymentPresenter {
        void pay(WebPaymentJson json);

        void detach();
    }

    interface PaymentModel {
        Flowable<BaseResponse<Data_WaiMai_PayOrder>> requestPayOrder(String path, String params);
    }

    interface PaymentView {
        void setLoading(boolean loading);

        void showError(String error);

        void showPaySuccess(String returnUrl);
    }
}
