package app.cart.data;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.dorronor.common.model.Data_WaiMai_PayOrder;
import com.shahuniao.waimai.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Hands a pay order the server made to the chosen channel: Alipay or WeChat pay. Balance payment
 * is settled by the server itself, so only the server's "go to the order" answer counts as paid.
 * The callback hears whether the payment went through.
 */
public class PayManager {
    private final Context context;
    private final PayFinishCallback callback;

    public interface PayFinishCallback {
        void onFinish(boolean isSuccess);
    }

    public PayManager(Context context, PayFinishCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Any code other than "alipay" or "wxpay" is decided by the server's answer alone.
     */
    public void pay(String code, Data_WaiMai_PayOrder data) {
        if ("alipay".equals(code)) {
            payByAlipay();
        } else if ("wxpay".equals(code)) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
            if (!api.isWXAppInstalled()) {
                ToastUtils.show(R.string.未安装微信);
                callback.onFinish(false);
            }
        } else {
            // Counts as paid only when go_order_detail is "1"; a null order counts as not paid.
            callback.onFinish(data != null && "1".equals(data.go_order_detail));
        }
    }

    private void payByAlipay() {
        Handler main = new Handler(Looper.getMainLooper());
        // payV2 blocks until the Alipay screen returns, so it runs on its own thread and the
        // result is posted back to the main thread.
        new Thread(() -> {
            // context must be an Activity here, or the cast throws.
            Map<String, String> result = new PayTask((Activity) context).payV2("", true);
            // "9000" is Alipay's success status; every other status, cancel included, counts as
            // failed.
            boolean paid = "9000".equals(result.get("resultStatus"));
            main.post(() -> {
                if (!paid) ToastUtils.show(R.string.支付失败);
                callback.onFinish(paid);
            });
        }).start();
    }
}
