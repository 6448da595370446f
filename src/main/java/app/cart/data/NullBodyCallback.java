/*
 * OkGo callback that turns every response into null and does nothing on success, so the body is
 * never read.
 */
package app.cart.data;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

public class NullBodyCallback<T> extends AbsCallback<T> {

  @Override
  public void onSuccess(com.lzy.okgo.model.Response<T> request) {

  }

  @Override
  public T convertResponse(Response response) throws Throwable {
    return null;
  }

}
