/*
 * Wraps a Flowable so that a loading dialog from LoadingDialogHelper stays tied to it. The dialog
 * is created when the transformer is applied, shown at once only if showOnStart is set, and
 * dismissed by DialogSubscriber on completion or error. Cancelling the dialog and cancelling
 * downstream both cancel the upstream subscription kept in the shared field.
 */
package com.dorronor.common.dialog;

import android.app.Dialog;
import android.content.Context;

import app.cart.data.LoadingDialogHelper;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;
import io.reactivex.BackpressureStrategy;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows a loading dialog while the upstream runs; cancelling the dialog cancels the subscription.
 */
public class DialogLoadingTransformer<T> implements FlowableTransformer<T, T> {
    private final Context context;
    final boolean showOnStart;
    /**
     * Written by DialogSubscriber.onSubscribe; holds the latest upstream subscription made through
     * this transformer.
     */
    Subscription subscription;

    public DialogLoadingTransformer(Context context, boolean showOnStart) {
        this.context = context;
        this.showOnStart = showOnStart;
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // Without a context no dialog is made and the stream passes through unchanged.
        if (context == null) return upstream;
        final Dialog dialog = LoadingDialogHelper.create(context);
        if (showOnStart) {
            dialog.show();
        }
        dialog.setOnCancelListener(dialogInterface -> {
            upstream.unsubscribeOn(Schedulers.io());
            if (subscription != null)
                subscription.cancel();
        });
        return Flowable.create(subscriber -> {
            // When downstream cancels, the upstream is cancelled and the dialog dismissed, whether
            // or not it was ever shown.
            subscriber.setCancellable(() -> {
                if (subscription != null)
                    subscription.cancel();
                dialog.dismiss();
            });
            upstream.subscribe(new DialogSubscriber(this, subscriber, dialog));
        }, BackpressureStrategy.BUFFER);
    }

}
