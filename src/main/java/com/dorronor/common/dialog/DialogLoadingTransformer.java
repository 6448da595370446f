package com.dorronor.common.dialog;

import android.app.Dialog;
import android.content.Context;

import g.a.l;
import g.a.r;
import i.d.b_2;
import i.d.d_2;

/**
 * Shows a loading dialog while the upstream runs; cancelling the dialog cancels the subscription.
 */
public class DialogLoadingTransformer<T> implements r<T, T> {
    private final Context context;
    final boolean showOnStart;
    d_2 subscription;

    public DialogLoadingTransformer(Context context, boolean showOnStart) {
        this.context = context;
        this.showOnStart = showOnStart;
    }

    @Override
    public b_2<T> a(l<T> upstream) {
        // Without a context no dialog can be built, so the upstream passes through unchanged.
        if (context == null) return upstream;
        final Dialog dialog = d.k.b.e.d_2.a(context);
        if (showOnStart) {
            dialog.show();
        }
        // Cancelling the dialog stops upstream work; the subscription is null until the first
        // subscriber arrives.
        dialog.setOnCancelListener(dialogInterface -> {
            upstream.S7(g.a.e1.b_2.d());
            if (subscription != null)
                subscription.cancel();
        });
        // BUFFER holds items the downstream has not yet requested instead of dropping them.
        return l.w1(subscriber ->
                upstream.j6(new DialogSubscriber(this, subscriber, dialog)), g.a.b_2.BUFFER);
    }

}
