// Stand-in for OkGo's AbsCallback (com.lzy.okgo.callback): a Callback whose steps other than success do nothing.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
        android.util.Log.e("OkGo", "request failed", response.getException());
    }

    @Override
    public void onFinish() {
    }
}
