/*
 * Parses a JSON success string into the type that the concrete subclass writes for T, then hands
 * the value to onData. That type argument must itself be generic. When its raw type is
 * BaseResponse, error 0 passes the response on. Error 101 shows the message, sends the top
 * activity to login and throws. Any other error throws ApiException. The lifecycle hooks are empty
 * defaults that subclasses can override.
 */
package app.cart.data;

import android.util.Log;

import com.google.gson.Gson;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.waimai.sample.ResponseParser.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings("unchecked")
public abstract class JsonCallback<T> implements StringCallback<T> {

  @Override
  public void onSuccess(String json, String msg) {

    // getGenericSuperclass reads only the direct superclass, so the class must extend JsonCallback
    // itself with T written out, e.g. new JsonCallback<BaseResponse<Foo>>(){}; a raw subclass
    // makes this cast throw.
    Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    Log.e("----------", "convertSuccess: " + type.getClass().getName());

    if (!(type instanceof ParameterizedType)) {
      throw new IllegalArgumentException("BaseResponse中没有传入泛型");
    }

    ParameterizedType parameterizedType = (ParameterizedType) type;
    Type rawType = parameterizedType.getRawType();
    // 这里获取的是泛型参数的类型
    Type typeArgument = parameterizedType.getActualTypeArguments()[0];

    Gson gson = new Gson();

    if (json == null) return;

    // 如果没有指定数据解析类
    if (rawType != BaseResponse.class) {
      onData(msg, gson.<T>fromJson(json, type));
      return;
    }

    // 如果指定了数据解析类让BaseResponse带泛型重新解析json数据然后处理各种错误码
    BaseResponse response = gson.fromJson(json, type);

    // 0：成功；101：需要重新登录；其他：抛出错误
    int code = response.error;
    switch (code) {
      case 0: {
        onData(msg, (T) response);
        break;
      }
      default: {
        throw new ApiException(response.getMessage(), code);
      }
      case 101: {
        ToastUtils.show(response.message);
        AppUtils.toLogin(ActivityStack.peek());
        throw new IllegalStateException("用户未登录");
      }
    }
  }

  public void onStart() {}

  public void onCancel() {}

  public void onFinish() {}

  public void onError(Exception e) {}

  public void onData(String msg, T t) {}

}
