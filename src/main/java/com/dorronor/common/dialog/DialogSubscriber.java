/*
 * Forwards items and terminal events from the upstream to the emitter built in
 * DialogLoadingTransformer. It also hands the upstream subscription to the owner so the dialog's
 * cancel listener can reach it.
 */
package com.dorronor.common.dialog;

import android.app.Dialog;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;

class DialogSubscriber implements FlowableSubscriber {

    final DialogLoadingTransformer owner;
    final FlowableEmitter downstream;
    final Dialog dialog;

    DialogSubscriber(DialogLoadingTransformer owner, FlowableEmitter downstream, Dialog dialog) {
        this.owner = owner;
        this.downstream = downstream;
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        owner.subscription = subscription;
        // Requests Integer.MAX_VALUE items at once; the BUFFER emitter queues whatever downstream
        // has not yet asked for.
        subscription.request(Integer.MAX_VALUE);
    }

    @Override
    public void onComplete() {
        // The dialog is dismissed here only when the owner showed it at start.
        if (owner.showOnStart && dialog.isShowing()) {
            dialog.dismiss();
        }
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        if (owner.showOnStart && dialog.isShowing()) {
            dialog.dismiss();
        }
        downstream.onError(t);
    }

    @Override
    public void onNext(Object o) {
        downstream.onNext(o);
    }
}
