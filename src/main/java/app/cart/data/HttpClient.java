package app.cart.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorronor.waimai.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's API client. Every call is a POST to {@code AppConfig.baseUrl + api} with the form
 * fields API, CLIENT_API, TOKEN and data (the JSON body), and the token in the "token" header.
 * Two forms: a callback form whose callbacks run on the main thread, and an Rx form that emits
 * the answer text.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";
    private static final String CLIENT_API = "ANDROID";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    /**
     * Built once; synchronized so two first calls can't build two clients, each with its own
     * connection pool.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static Request buildRequest(String api, String body) {
        return buildRequest(api, body, null, null);
    }

    /** With files, the same fields go as a multipart form, each file a part under fileField. */
    private static Request buildRequest(String api, String body, String fileField, List<File> files) {
        // A null token is sent as empty, in both the TOKEN field and the header.
        String token = AppConfig.token == null ? "" : AppConfig.token;
        FormBody form = new FormBody.Builder()
                .add("API", api)
                .add("CLIENT_API", CLIENT_API)
                .add("TOKEN", token)
                .add("data", body == null ? "" : body)
                .build();
        RequestBody content = form;
        // An empty file list sends the plain form, not a multipart body.
        if (files != null && !files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The form fields are copied over so the server reads API, TOKEN and data the same way
            // in both encodings.
            for (int i = 0; i < form.size(); i++) multipart.addFormDataPart(form.name(i), form.value(i));
            // Every file goes under the same field name; fileField must be non-null whenever files
            // are given, or OkHttp throws.
            for (File f : files) multipart.addFormDataPart(fileField, f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
            content = multipart.build();
        }
        Request.Builder builder = new Request.Builder()
                .url(AppConfig.baseUrl + api)
                .header("token", token)
                .post(content);
        if (MyApplication.userAgent != null) {
            builder.header("User-Agent", MyApplication.userAgent);
        }
        return builder.build();
    }

    private static String readBody(Response response) throws IOException {
        // try-with-resources closes the response on every path, releasing the connection; a
        // non-2xx status or a missing body becomes an IOException.
        try (Response r = response) {
            if (!r.isSuccessful() || r.body() == null) {
                throw new IOException("HTTP " + r.code());
            }
            return r.body().string();
        }
    }

    /** Rx form: emits the answer text of api once; runs on the subscribing thread. */
    public static Flowable<String> post(String api, String body) {
        // Nothing is sent until subscription; execute() blocks, so subscribing on the main thread
        // throws NetworkOnMainThreadException.
        return Flowable.fromCallable(() -> readBody(client().newCall(buildRequest(api, body)).execute()));
    }

    /**
     * Callback form with the raw answer: onBeforeAnimate now, then onSuccess(api, answer) or
     * onErrorAnimate on the main thread.
     */
    public static void request(Context context, String api, String body, boolean showLoading,
                               RequestCallback callback) {
        request(context, api, body, null, null, showLoading, callback);
    }

    /** The callback form with the raw answer, sending files (a photo, a recording) as parts under fileField. */
    public static void request(Context context, String api, String body, String fileField, List<File> files,
                               boolean showLoading, RequestCallback callback) {
        // Runs on the caller's thread before the loading dialog is shown and before the request is
        // queued.
        callback.onBeforeAnimate();
        enqueue(context, api, buildRequest(api, body, fileField, files), showLoading, new Result() {
            @Override
            public void success(String json) {
                try {
                    callback.onSuccess(api, json);
                } catch (Exception e) {
                    Log.e(TAG, api, e);
                    callback.onErrorAnimate();
                }
            }

            @Override
            public void failure(Exception e) {
                callback.onErrorAnimate();
            }
        });
    }

    /**
     * Callback form with a parsing callback: onSuccess(answer, api) on the main thread; a
     * JsonCallback also gets onStart, onError (for a failed request or an error the parsing
     * throws) and onFinish.
     */
    public static <T> void request(Context context, String api, String body, boolean showLoading,
                                   StringCallback<T> callback) {
        // Only a JsonCallback gets the lifecycle hooks; a plain StringCallback hears nothing on
        // failure.
        final JsonCallback<T> hooks = callback instanceof JsonCallback ? (JsonCallback<T>) callback : null;
        if (hooks != null) hooks.onStart();
        enqueue(context, api, buildRequest(api, body), showLoading, new Result() {
            @Override
            public void success(String json) {
                try {
                    callback.onSuccess(json, api);
                } catch (Exception e) {
                    Log.e(TAG, api, e);
                    if (hooks != null) hooks.onError(e);
                }
                // onFinish follows both a clean parse and an error the parsing throws.
                if (hooks != null) hooks.onFinish();
            }

            @Override
            public void failure(Exception e) {
                if (hooks != null) {
                    hooks.onError(e);
                    hooks.onFinish();
                }
            }
        });
    }

    private interface Result {
        void success(String json);

        void failure(Exception e);
    }

    private static void enqueue(Context context, String api, Request request, boolean showLoading,
                                Result result) {
        if (showLoading) LoadingDialogHelper.show(context);
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, api, e);
                // OkHttp calls back on its own thread; posting keeps the dialog and the result on
                // the main thread.
                mainHandler.post(() -> {
                    if (showLoading) LoadingDialogHelper.dismiss(context);
                    result.failure(e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String json;
                try {
                    json = readBody(response);
                } catch (IOException e) {
                    // A bad status after a response takes the same failure path as a network
                    // error.
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(() -> {
                    // The dialog is dismissed before the result runs, in both paths.
                    if (showLoading) LoadingDialogHelper.dismiss(context);
                    result.success(json);
                });
            }
        });
    }
}
