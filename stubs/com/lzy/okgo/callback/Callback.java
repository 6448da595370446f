// Stand-in for OkGo's Callback (com.lzy.okgo.callback): the steps of one request, plus body conversion.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Runs on the network thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
