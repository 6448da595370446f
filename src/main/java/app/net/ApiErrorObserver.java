package app.net;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of a parsed API answer: each answer goes to onSuccess, an error (network, parse or
 * an ApiException carrying the server's message) to onFailure with its message.
 */
public abstract class ApiErrorObserver<T> extends DisposableSubscriber<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e, String message);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The message can be null for exceptions thrown without one.
        onFailure(e, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
