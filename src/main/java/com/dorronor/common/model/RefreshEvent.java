package com.dorronor.common.model;

/**
 * EventBus event asking screens to refresh, e.g. "weixin_pay_success" after a payment.
 */
public class RefreshEvent {

    private final String mMsg;

    public RefreshEvent(String msg) {
        // The message is the only state. Compare it to tell events apart.
        this.mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
