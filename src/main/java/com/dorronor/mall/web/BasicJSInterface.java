/*
 * Bridges calls from web pages in a WebView to native screen actions, and sends a few calls back
 * into page scripts. A page passes one JSON string holding a function_name and its params.
 * appNativeMethod reads the name, getMethodParamType picks the Gson type for that name, and the
 * params are parsed into that type. invokeMethod then finds a method of this class with that name
 * by reflection and runs it on the main thread. Each target method forwards to the WebInterface
 * given at construction and does nothing when it is null. NativeInvokeMethod enters the same path
 * from native code, with the name and params already separate.
 */
package com.dorronor.mall.web;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dorronor.common.model.ShareTypeBean;
import com.dorronor.common.model.WebPaymentJson;
import com.dorronor.mall.model.WebMenuJsonBean;
import com.dorronor.mall.web.pojo.GoodsInfoBean;
import com.dorronor.mall.web.pojo.NativMethodBean;
import com.dorronor.mall.web.pojo.NativOrderMethodBean;
import com.dorronor.mall.web.pojo.PaymentInfoBean;
import com.dorronor.mall.web.pojo.RightButtonConfigBean;
import com.dorronor.mall.web.pojo.ShopInfoBean;
import com.dorronor.mall.web.pojo.UrlBean;
import com.dorronor.mall.web.pojo.WebShareInfoBean;
import com.shahuniao.waimai.R;

import app.cart.data.ToastUtils;

import io.reactivex.annotations.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class BasicJSInterface {


    public static final String TAG = BasicJSInterface.class.getSimpleName();
    /**
     * Receiver of all forwarded actions; it may be null, so each handler checks it before use.
     */
    private WebInterface webInterface;
    private final Gson gson = new Gson();
    /**
     * Bound to the main looper so that dispatch leaves the background thread WebView uses for
     * JavaScript interface calls, and handlers, plus the UI work they trigger, run on the UI
     * thread.
     */
    private final Handler handler;

    public BasicJSInterface(WebInterface webInterface) {
        this.webInterface = webInterface;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 网页触发调用安卓方法的 统一入口
     * 网页调用这个方法时 ，需要传递两个参数 方法名 以及 方法的参数
     * 参数的格式为 json 网页传递的json格式 必须要和 回调参数的json 格式一样。否则无法映射成对象
     * 回调参数的 类，必须新建一个类 以相同格式的json 数据集合 作为成员变量
     */
    @JavascriptInterface
    public void appNativeMethod(final String figureInfo) {
        // Runs on the WebView's JavaScript bridge thread, not the UI thread; parsing happens here
        // and only the invocation is posted.
        Log.e(TAG, figureInfo);
        final String methodName = getMethodName(figureInfo);
        // A missing function_name key makes getMethodName return null, and an empty name stops
        // here too, with a toast and no dispatch.
        if (TextUtils.isEmpty(methodName)) {
            ToastUtils.show(R.string.方法名参数为null);
            return;
        }

        Log.e(TAG, "appNativeMethod: " + methodName);
        // The whole payload is parsed again into NativMethodBean only to pull out params; the name
        // itself comes from getMethodName.
        NativMethodBean bean = gson.fromJson(figureInfo, NativMethodBean.class);

        final Type methodParamType = getMethodParamType(methodName);
        final Object methodParam;
        // Names mapped to a null type skip parsing, whether they are no-argument handlers or
        // unknown names; a null param then makes invokeMethod look up a method of that name that
        // takes no arguments.
        if (methodParamType != null) {
            Object temp;
            // If the params do not fit the chosen type, a toast is shown and the param stays null,
            // so dispatch still goes ahead with the no-argument lookup.
            try {
                temp = gson.fromJson(bean.params, methodParamType);
            } catch (Exception e) {
                e.printStackTrace();
                temp = null;
                ToastUtils.show(R.string.数据解析异常);
            }
            methodParam = temp;
        } else {
            methodParam = null;
        }


        // Posted rather than called directly so the handler runs on the main thread; parsing is
        // already done, so the lambda only captures final values.
        handler.post(() -> {
            try {
                invokeMethod(methodName, methodParam);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
                ToastUtils.show(R.string.调用本地方法出错);
            }
        });
    }

    /**
     * 以方法名和参数 json 直接调用本地方法
     */
    public void NativeInvokeMethod(final String methodName, final String paramsJson) {
        // Native-side twin of appNativeMethod that scripts cannot call. methodName must be
        // non-null, because a switch on a null String throws. paramsJson is parsed directly
        // instead of being pulled from a wrapper object.
        final Type methodParamType = getMethodParamType(methodName);
        final Object methodParam;
        if (methodParamType != null) {
            Object temp;
            try {
                temp = gson.fromJson(paramsJson, methodParamType);
            } catch (Exception e) {
                e.printStackTrace();
                temp = null;
                ToastUtils.show(R.string.数据解析异常);
            }
            methodParam = temp;
        } else {
            methodParam = null;
        }

        handler.post(() -> {
            try {
                invokeMethod(methodName, methodParam);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
                ToastUtils.show(R.string.调用本地方法出错);
            }
        });
    }

    /**
     * 获取调用方法的名称
     */
    private String getMethodName(String methodJson) {
        // Fields other than function_name are ignored here. A payload that is not a JSON object
        // makes getAsJsonObject throw, and that exception leaves appNativeMethod before any toast
        // is shown.
        JsonParser parser = new JsonParser();
        JsonObject asJsonObject = parser.parse(methodJson).getAsJsonObject();
        JsonElement functionTemp = asJsonObject.get("function_name");
        String function = functionTemp != null ? functionTemp.getAsString() : null;
        return function;
    }

    /**
     * 获取方法的传输回来的参数类型
     */
    public Type getMethodParamType(@NonNull String methodName) {

        //回调参数类型
        Type methodParamType;
        // Each type must deserialize to exactly the runtime class of its handler's parameter,
        // because invokeMethod matches on param.getClass(). Example:
        // "appConfigNativeNavigationBarButton" maps to ArrayList<RightButtonConfigBean>. Gson
        // builds an ArrayList, generics are erased, and getDeclaredMethod(name, ArrayList.class)
        // finds the handler taking ArrayList.
        switch (methodName) {
            case "appNativeShareInfo":
                methodParamType = new TypeToken<WebShareInfoBean>() {
                }.getType();
                break;
            case "appNativePayOrderWithInfo":
                methodParamType = new TypeToken<PaymentInfoBean>() {
                }.getType();
                break;
            case "appConfigNativeNavigationBarButton":
                methodParamType = new TypeToken<ArrayList<RightButtonConfigBean>>() {
                }.getType();
                break;
            // These handlers take no arguments, so a null type sends them straight to the
            // no-argument lookup.
            case "appNativeGoBackToHomePage":
            case "appNativeGetLocation":
            case "appNativeReloadWebViewCurrentPage":
                methodParamType = null;
                break;
            case "appNativePreviewImages":
                methodParamType = new TypeToken<ArrayList<String>>() {
                }.getType();
                break;
            // The params must be a JSON string: "\"Cart\"" parses to the Java string Cart, which
            // then matches appNativeSetTitle(String).
            case "appNativeSetTitle":
                methodParamType = String.class;
                break;
            case "appNativeShareWithType":
                methodParamType = ShareTypeBean.class;
                break;
            case "appNativeLoadLinkUrl":
                methodParamType = new TypeToken<UrlBean>() {
                }.getType();
                break;
            case "appNativeOrderAction":
                methodParamType = new TypeToken<NativOrderMethodBean>() {
                }.getType();
                break;

            case "appNativePayByCode":
                methodParamType = new TypeToken<WebPaymentJson>() {
                }.getType();
                break;
            // Three names share one parameter class; each still reaches its own handler because
            // the lookup uses the name as well as the class.
            case "appNativePushToShopDetail":
            case "appNativePushToShopHomePage":
            case "appNativePushToShopYellowPage":
                methodParamType = ShopInfoBean.class;
                break;

            case "appNativePushToProductDetail":
                methodParamType = GoodsInfoBean.class;
                break;
            case "appNativeGetWebTopInfo":
                Log.d(TAG, "getMethodParamType: 走进来了");
                methodParamType = WebMenuJsonBean.class;
                break;
            // Unlisted names also get null. That still works for no-argument handlers such as
            // appNativeGoBackToNativePage and appNativeLoginApp, but not for any handler that
            // takes a parameter.
            default:
                methodParamType = null;
        }
        return methodParamType;

    }

    /**
     * 调用本地代码
     * 通过反射调用本类中同名的方法
     */
    public void invokeMethod(String methodName, Object param) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        // getDeclaredMethod searches only methods declared directly on BasicJSInterface, private
        // ones included, so handlers defined in a subclass are not found.
        Method declaredMethod;
        if (param != null) {
            // The lookup uses the exact runtime class. A param whose class differs from the
            // declared parameter type, even a subclass, fails with NoSuchMethodException, which
            // the posted caller turns into a toast.
            declaredMethod = BasicJSInterface.class.getDeclaredMethod(methodName, param.getClass());
        } else {
            declaredMethod = BasicJSInterface.class.getDeclaredMethod(methodName);
        }

        // Needed for the private handlers below; without it, invoke throws IllegalAccessException
        // for them.
        declaredMethod.setAccessible(true);
        if (param == null) {
            // An exception thrown inside a handler comes out wrapped in InvocationTargetException.
            declaredMethod.invoke(this);
        } else {
            declaredMethod.invoke(this, param);
        }
    }


    /**
     * 方法名称 : 安卓界面配置右上角按钮
     * 函数名 : appConfigNativeNavigationBarButton
     * 返回参数 : RightButtonConfigBean 集合
     */
    public void appConfigNativeNavigationBarButton(ArrayList<RightButtonConfigBean> configBeans) {
        // When reached through invokeMethod this list is never null, since a null param selects
        // the no-argument lookup instead.
        Log.e(TAG, "appConfigNativeNavigationBarButton: " + configBeans.size());
        if (webInterface != null) {
            webInterface.configRightButton(configBeans);
        }
    }

    /**
     * 方法名备注 : 安卓重载当前网页
     * js 函数名 : appNativeReloadWebViewCurrentPage
     * 参数 : 无
     */
    public void appNativeReloadWebViewCurrentPage() {
        if (webInterface != null) {
            webInterface.appNativeReloadWebViewCurrentPage();
        }
        Log.e(TAG, "appNativeReloadWebViewCurrentPage: ");
    }

    /**
     * 方法名备注 : 安卓获取位置
     * js 函数名 : appNativeGetLocation
     * 参数 : 无
     */
    public void appNativeGetLocation() {
        if (webInterface != null) {
            webInterface.appNativeGetLocation();
        }
        Log.e(TAG, "appNativeGetLocation: ");
    }

    /**
     * 方法名备注 : 安卓返回网页首页
     * js 函数名 : appNativeGoBackToHomePage
     * 参数 : 无
     */
    public void appNativeGoBackToHomePage() {
        if (webInterface != null) {
            webInterface.appNativeGoBackToHomePage();
        }
        Log.e(TAG, "appNativeGoBackToHomePage: ");
    }


    /**
     * 方法名备注 : 安卓加载网页URL
     * js 函数名 : appNativeLoadLinkUrl
     * 参数 : UrlBean
     */
    public void appNativeLoadLinkUrl(UrlBean urlbean) {
        if (webInterface != null) {
            // Only the url field is forwarded; through reflective dispatch urlbean itself is
            // non-null.
            webInterface.appNativeLoadLinkUrl(urlbean.url);
        }
        Log.e(TAG, "appNativeLoadLinkUrl: " + urlbean);
    }

    /**
     * 方法名备注 : 安卓返回原生页面
     * js 函数名 : appNativeGoBackToNativePage
     * 参数 : 无
     */
    public void appNativeGoBackToNativePage() {
        if (webInterface != null) {
            webInterface.appNativeGoBackToNativePage();
        }
        Log.e(TAG, "appNativeGoBackToNativePage: ");
    }

    /**
     * 方法名备注 : 安卓请求分享网页信息
     * js 函数名 : appNativeShareInfo
     * 参数 : WebShareInfoBean  格式为多个字段模式
     */
    public void appNativeShareInfo(WebShareInfoBean shareInfoBean) {
        // Unlike most handlers, this one also checks its argument, which matters only when it is
        // called directly.
        if (webInterface != null && shareInfoBean != null) {
            webInterface.appNativeShareInfo(shareInfoBean);
        }
        Log.e(TAG, "appNativeShareInfo: ");
    }

    /**
     * 函数名 : appNativePreviewImages
     * 导航栏备注 : 安卓进行网页切换大图预览
     * 返回参数 : 网页图片地址集合
     */
    public void appNativePreviewImages(ArrayList<String> imgs) {
        if (webInterface != null) {
            webInterface.appNativePreviewImages(imgs);
        }

        // Logged after forwarding, so it runs even when webInterface is null.
        Log.e(TAG, "appNativePreviewImages: " + imgs.size());
    }

    /**
     * 函数名 : appNativeSetTitle
     * 导航栏备注 : 安卓网页切换标题
     * 参数 : 标题
     */
    public void appNativeSetTitle(String title) {
        if (webInterface != null) {
            webInterface.appNativeSetTitle(title);
        }

    }

    /**
     * 函数名 : appNativePayOrderWithInfo
     * 导航栏备注 : 安卓支付订单页面
     * 返回参数 : js传递的json 格式字段
     */
    public void appNativePayOrderWithInfo(PaymentInfoBean infoBean) {
        if (webInterface != null) {
            webInterface.appNativePayOrderWithInfo(infoBean);
        }

        Log.e(TAG, "appNativePayOrderWithInfo: ");
    }


    /**
     * 安卓登录
     */
    public void appNativeLoginApp() {
        if (webInterface != null) {
            webInterface.appNativeLoginApp();
        }
    }


    /**
     * 向网页传递定位经纬度
     */
    public void appSetJSLocation(WebView webView, String lat, String lng) {
        // lat and lng are spliced in unquoted, so they must be numeric text: "30.5" and "120.25"
        // give javascript:appSetJSLocation(30.5,120.25). evaluateJavascript must be called on the
        // UI thread, and the null callback discards the script's result.
        webView.evaluateJavascript(String.format("javascript:appSetJSLocation(%s,%s)", lat, lng), null);
    }


    /**
     * 通知网页返回上一页
     */
    public void jsGobackBeforePage(WebView webView) {
        // Calls a function defined by the page, with no arguments; nothing is returned to native
        // code.
        webView.evaluateJavascript("javascript:jsGobackBeforePage()", null);
    }

    public void appNativePayByCode(WebPaymentJson paramsBean) {
        if (webInterface != null && paramsBean != null) {
            webInterface.appNativePayByCode(paramsBean);
        }
    }

    /**
     * Private handlers like this one are reached only by name through invokeMethod, which makes
     * them accessible; nothing else in this class calls them.
     */
    private void appNativeOrderAction(NativOrderMethodBean orderBean) {
        Log.e(TAG, "appNativeOrderAction: " + orderBean.order_function);
        if (webInterface != null) {
            webInterface.mallOrderOperation(orderBean);
        }
    }

    private void appNativePushToShopDetail(ShopInfoBean shopInfoBean) {
        if (webInterface != null) {
            webInterface.appNativePushToShopDetail(shopInfoBean);
        }
    }

    private void appNativePushToShopHomePage(ShopInfoBean shopInfoBean) {
        if (webInterface != null) {
            webInterface.appNativePushToShopHomePage(shopInfoBean);
        }
    }

    private void appNativePushToShopYellowPage(ShopInfoBean shopInfoBean) {
        if (webInterface != null) {
            webInterface.appNativePushToShopYellowPage(shopInfoBean);
        }
    }


    private void appNativePushToProductDetail(GoodsInfoBean goodsInfoBean) {
        if (webInterface != null) {
            webInterface.appNativePushToProductDetail(goodsInfoBean);
        }
    }


    private void  appNativeShareWithType(ShareTypeBean shareTypeBean){
        if (webInterface != null) {
            webInterface.appNativeShareWithType(shareTypeBean);
        }
    }

    /**
     * The script-side name appNativeGetWebTopInfo is forwarded to appNativeGetWebTopMenuInfo on
     * the receiver.
     */
    private void appNativeGetWebTopInfo(WebMenuJsonBean webMenuJsonBean) {
        Log.d(TAG, "appNativeGetWebTopInfo: "+webMenuJsonBean);
        if (webInterface != null) {
            webInterface.appNativeGetWebTopMenuInfo(webMenuJsonBean);
        }
    }
}
