package app.cart.data;

import io.reactivex.Flowable;

/**
 * Rx entry used by the mall view models; the same call as {@link HttpClient#post}.
 */
public class HttpUtils {

    /**
     * Nothing runs until subscription, under the same threading rules as HttpClient.post.
     */
    public static Flowable<String> postWithObservable(String api, String body) {
        return HttpClient.post(api, body);
    }
}
