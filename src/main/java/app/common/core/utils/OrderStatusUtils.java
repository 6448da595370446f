package app.common.core.utils;

import com.dorronor.common.model.Data_Run_Order_UnDone;

/** Turns an errand order's offered actions into the button-state code its row shows. */
public class OrderStatusUtils {

    public static int parseBtn(Data_Run_Order_UnDone.ItemsBean.BtnBean btn) {
        // The check order sets priority: pay first, then cui, comment, again, cancel, confirm. A
        // null btn or no offered action gives 104.
        if (btn == null) return 104;
        boolean pay = "1".equals(btn.pay), cancel = "1".equals(btn.cancel);
        if (pay) return cancel ? 105 : 106;
        if ("1".equals(btn.cui)) return 103;
        if ("1".equals(btn.comment)) return 108;
        if ("1".equals(btn.again)) return 109;
        if (cancel) return 107;
        if ("1".equals(btn.confirm)) return 110;
        return 104;
    }
}
