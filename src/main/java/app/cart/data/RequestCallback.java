package app.cart.data;

/**
 * Callback of {@link HttpClient#request}: onBeforeAnimate before the request is sent, onSuccess
 * with the api name and the raw answer, onErrorAnimate when the request fails.
 */
public interface RequestCallback {

    /**
     * url receives the api name, not a full URL.
     */
    void onSuccess(String url, String response);

    default void onBeforeAnimate() {
    }

    default void onErrorAnimate() {
    }
}
