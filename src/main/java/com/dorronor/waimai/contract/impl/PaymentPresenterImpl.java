/*
 * Drives one payment. It turns a web payment request into a pay-order call on an IO thread, then
 * either hands the returned order to PayManager or reports success directly, and sends errors to
 * the view. Success can also arrive later through PayManager's onFinish callback or a
 * weixin_pay_success EventBus message, and every success path shows the saved return URL. The
 * constructor registers on EventBus, so detach must be called to dispose the pending request, drop
 * the collaborators and unregister.
 */
package com.dorronor.waimai.contract.impl;

import android.content.Context;

import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.model.Data_WaiMai_PayOrder;
import com.dorronor.common.model.RefreshEvent;
import com.dorronor.common.model.WebPaymentJson;

import app.cart.data.PayManager;

import com.dorronor.waimai.contract.PaymentContract;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPresenterImpl implements PaymentContract.PaymentPresenter, PayManager.PayFinishCallback {
    private PaymentContract.PaymentView view;
    private PaymentContract.PaymentModel model;
    private Disposable disposable;
    private PayManager payHelper;
    /**
     * Return URL of the most recent pay call, read by the success paths, including those that fire
     * after the request stream has ended.
     */
    private String rebackUrl;

    public PaymentPresenterImpl(PaymentContract.PaymentView view, Context context) {
        this.view = view;
        payHelper = new PayManager(context, this);
        model = new PaymentModelImpl();
        EventBus.getDefault().register(this);
    }

    /**
     * Chooses the endpoint and JSON body from the request's source: "card" sends code and card_id,
     * and "hbPackage" sends code and package_id. Any other value throws IllegalArgumentException,
     * which pay catches and shows as an error.
     */
    private Flowable<BaseResponse<Data_WaiMai_PayOrder>> buildPayRequest(WebPaymentJson request) throws JSONException {
        String url = "";
        Exception ex;
        JSONObject jsonObject = new JSONObject();

        switch (request.getFrom()) {
            case "card":
                jsonObject.put("code", request.getCode());
                jsonObject.put("card_id", request.getCard_id());
                url = "client/payment/peicard";
                break;
            case "hbPackage":
                jsonObject.put("code", request.getCode());
                jsonObject.put("package_id", request.getPackage_id());
                url = "client/payment/hbPackage";
                break;
            default:
                throw new IllegalArgumentException("参数错误！");
        }

        return model.requestPayOrder(url, jsonObject.toString());
    }

    @Override
    public void detach() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // After this, PayManager's onFinish finds view null and skips the success display.
        view = null;
        model = null;
        payHelper = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void pay(WebPaymentJson request) {
        rebackUrl = request.getRebackurl();

        // A new payment disposes any request still in flight, so only the latest result reaches
        // the view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        try {
            disposable = buildPayRequest(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Error 0 with an order passes the order and the request's code to
                        // PayManager to finish paying. Error 0 without an order goes straight to
                        // success. Any non-zero error shows the response message.
                        int error = result.error;
                        Data_WaiMai_PayOrder order = result.getData();
                        String msg = result.getMessage();

                        if (error == 0) {
                            if (order != null) {
                                payHelper.pay(request.getCode(), order);
                            } else {
                                view.showPaySuccess(rebackUrl);
                            }
                        } else {
                            view.showError(msg);
                        }
                    }, e -> {
                        view.showError(e.getMessage());
                    });
        } catch (JSONException | IllegalArgumentException e) {
            // Failures while building the request are shown at once, before any subscription
            // exists.
            e.printStackTrace();
            view.showError(e.getMessage());
        }
    }

    @Subscribe
    public void onRefreshEvent(RefreshEvent refreshEvent) {
        // Only the weixin_pay_success message acts; every other message is ignored.
        switch (refreshEvent.getmMsg()) {
            case "weixin_pay_success":
                if (view != null) {
                    view.showPaySuccess(rebackUrl);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFinish(boolean success) {
        // A failed finish is not reported to the view; only success shows the return URL.
        if (success && view != null) {
            view.showPaySuccess(rebackUrl);
        }
    }
}
