/*
 * Task-based client for the API registered as s.d: x and y send their requests through s.f with
 * the client from a(), and internal.a0 turns each pending result into a Task. x resolves to a
 * fresh m wrapper, while y uses a0.c and yields a Task<Void> that marks only completion.
 */
package com.google.android.gms.location.places;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import lib.internal.async.api.tasks.Task;

public class j_2 extends com.google.android.gms.common.api.j_2<t> {

    j_2(@NonNull Activity activity, @NonNull t options) {
        super(activity, s.d, options, com.google.android.gms.common.api.j_2.a_2.c);
    }

    @com.google.android.gms.common.util.d0
    private j_2(@NonNull Context context, @NonNull com.google.android.gms.common.api.a_2<t> api,
                                 @NonNull t options) {
        super(context, api, options, com.google.android.gms.common.api.j_2.a_2.c);
    }

    /**
     * Passes s.d to the private constructor, which takes the api as an explicit argument.
     */
    j_2(@NonNull Context context, @NonNull t options) {
        this(context, s.d, options);
    }

    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public Task<m> x(@Nullable PlaceFilter filter) {
        return com.google.android.gms.common.internal.a0.a(s.f.a(a(), filter), new m());
    }

    public Task<Void> y(@NonNull PlaceReport report) {
        return com.google.android.gms.common.internal.a0.c(s.f.b(a(), report));
    }
}
