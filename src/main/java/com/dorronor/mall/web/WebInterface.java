/*
 * Lists the native actions a host screen supplies to BasicJSInterface, one method per page bridge
 * call. When reached through BasicJSInterface's reflective dispatch, each call arrives on the main
 * thread with its parameters already parsed from the page's JSON.
 */
package com.dorronor.mall.web;

import androidx.annotation.Nullable;

import com.dorronor.common.model.ShareTypeBean;
import com.dorronor.common.model.WebPaymentJson;
import com.dorronor.mall.model.WebMenuJsonBean;
import com.dorronor.mall.web.pojo.GoodsInfoBean;
import com.dorronor.mall.web.pojo.NativOrderMethodBean;
import com.dorronor.mall.web.pojo.PaymentInfoBean;
import com.dorronor.mall.web.pojo.RightButtonConfigBean;
import com.dorronor.mall.web.pojo.ShopInfoBean;
import com.dorronor.mall.web.pojo.WebShareInfoBean;

import java.util.List;

public interface WebInterface {


    /**
     * 安卓界面设置右上角按钮
     */
    void configRightButton(List<RightButtonConfigBean> buttons);

    /**
     *安卓重载当前网页
     */
    void appNativeReloadWebViewCurrentPage();

    /**
     * 安卓获取位置
     */
    void appNativeGetLocation();

    /**
     *  安卓返回网页首页
     */
    void appNativeGoBackToHomePage();

    /**
     * 安卓加载网页URL
     */
    void appNativeLoadLinkUrl(String url);

    /**
     * 安卓返回原生页面
     */
    void appNativeGoBackToNativePage();


    /**
     * 安卓请求分享网页信息
     */
    void appNativeShareInfo(WebShareInfoBean shareInfoBean);

    /**
     * 安卓进行网页切换大图预览
     */
    void appNativePreviewImages(List<String> urls);

    /**
     * 安卓网页切换标题
     */
    void appNativeSetTitle(String title);


    /**
     * 安卓支付订单页面
     */
    void appNativePayOrderWithInfo(PaymentInfoBean bean);

    /**
     * 安卓登录
     */
    void appNativeLoginApp();

    /**
     * 安卓支付 支付方式
     */
    void appNativePayByCode(WebPaymentJson paramsBean);

    /**
     * Receives the parsed payload of the appNativeOrderAction bridge call.
     */
    void mallOrderOperation(NativOrderMethodBean bean);

    /**
     * Three shop calls share ShopInfoBean; the bridge name alone decides which of them is invoked.
     */
    void appNativePushToShopDetail( ShopInfoBean shopInfoBean);

    void appNativePushToShopHomePage( ShopInfoBean shopInfoBean);

    void appNativePushToShopYellowPage( ShopInfoBean shopInfoBean);

    void appNativePushToProductDetail( GoodsInfoBean goodsInfoBean);

    void appNativeShareWithType(ShareTypeBean shareTypeBean);
    /**
     * Fed by the bridge name appNativeGetWebTopInfo, which differs from this method's own name.
     */
    void appNativeGetWebTopMenuInfo( WebMenuJsonBean webMenuJsonBean);

}
