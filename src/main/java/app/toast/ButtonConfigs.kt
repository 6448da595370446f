/*
 * Builds an ordered map from order-action key to a ButtonConfigBean holding the button's text,
 * text color and background. Three styles appear: mall_color_666666 text on the negative
 * background, mall_color_F54343 text on mall_btn_bg_order_shape, and white text on the positive
 * background. LinkedHashMap keeps insertion order, so callers iterating the map see keys in the
 * order each was first put.
 */
package app.toast

import com.dorronor.mall.model.ButtonConfigBean
import com.shahuniao.waimai.R

/**
 * A fresh map is created on every call, so a caller can modify its copy without affecting others.
 */
fun getButtonConfigs(): LinkedHashMap<String, ButtonConfigBean> {
    val buttonConfigs = LinkedHashMap<String, ButtonConfigBean>()
    //删除按钮
    val btDel = ButtonConfigBean("del", R.string.mall_删除, R.color.mall_color_666666, R.drawable.mall_btn_bg_order_negative_shape)
    buttonConfigs.put("del", btDel)
    //申请退款
    val btRefund = ButtonConfigBean("refund", R.string.mall_申请退款, R.color.mall_color_666666, R.drawable.mall_btn_bg_order_negative_shape)
    buttonConfigs.put("refund", btRefund)
    //查看券码
    val btShowCode = ButtonConfigBean("show_code", R.string.mall_查看券码, R.color.mall_color_666666, R.drawable.mall_btn_bg_order_negative_shape)
    buttonConfigs.put("show_code", btShowCode)
    //取消订单
    val btCancel = ButtonConfigBean("cancel", R.string.mall_取消订单, R.color.mall_color_666666, R.drawable.mall_btn_bg_order_negative_shape)
    buttonConfigs.put("cancel", btCancel)
    //退款进度
    val btRefundRate = ButtonConfigBean("refund_rate", R.string.mall_退款进度, R.color.mall_color_F54343, R.drawable.mall_btn_bg_order_shape)
    buttonConfigs.put("refund_rate", btRefundRate)
    //查看评价
    val btShowComment = ButtonConfigBean("show_comment", R.string.mall_查看评价, R.color.mall_color_F54343, R.drawable.mall_btn_bg_order_shape)
    buttonConfigs.put("show_comment", btShowComment)
    //评价
    val btComment = ButtonConfigBean("comment", R.string.mall_评价, android.R.color.white, R.drawable.mall_btn_bg_order_positive_shape)
    buttonConfigs.put("comment", btComment)
    //确认收货
    val btConfirm = ButtonConfigBean("confirm", R.string.mall_确认收货, android.R.color.white, R.drawable.mall_btn_bg_order_positive_shape)
    buttonConfigs.put("confirm", btConfirm)
    //去支付
    val btPay = ButtonConfigBean("pay", R.string.mall_去支付, android.R.color.white, R.drawable.mall_btn_bg_order_positive_shape)
    buttonConfigs.put("pay", btPay)
    //砍价
    val btShare = ButtonConfigBean("share", R.string.mall_去砍价, android.R.color.white, R.drawable.mall_btn_bg_order_positive_shape)
    buttonConfigs.put("share", btShare)
    //查看券码
    val btShowCode2 = ButtonConfigBean("show_code", R.string.mall_查看券码, android.R.color.white, R.drawable.mall_btn_bg_order_positive_shape)
    // This second put replaces the earlier "show_code" value with the positive style. In a
    // LinkedHashMap the key keeps its first position, third in iteration order.
    buttonConfigs.put("show_code", btShowCode2)
    //提交订单
    val btTijiao = ButtonConfigBean("tijiao_order", R.string.mall_提交订单, android.R.color.white, R.drawable.mall_btn_bg_order_positive_shape)
    buttonConfigs.put("tijiao_order", btTijiao)
    // Twelve puts produce eleven entries, because "show_code" is written twice.
    return buttonConfigs
}
