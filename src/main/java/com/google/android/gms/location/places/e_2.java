/*
 * Task-based client for the API registered as s.c. Each method issues its pending call through s.e
 * with the client from a(), then passes it to internal.a0.a with a fresh response object, and the
 * Task completes with that wrapper. The photo-limit and unique-number calls cast s.e to internal.w
 * to reach its e and f methods, which d_2 does not declare.
 */
package com.google.android.gms.location.places;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.places.internal.w;
import com.google.android.gms.maps.model.LatLngBounds;

import lib.internal.async.api.tasks.Task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class e_2 extends com.google.android.gms.common.api.j_2<t> {

    e_2(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull t options) {
        // Each client built here gets its own new internal.b_2 instance.
        super(activity, s.c, options, new com.google.android.gms.common.api.internal.b_2());
    }

    e_2(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull t options) {
        super(context, s.c, options, new com.google.android.gms.common.api.internal.b_2());
    }

    // Uses the metadata's own R() and A() values as the two limits.
    public Task<q> A(@NonNull n metadata) {
        return D(metadata, metadata.R(), metadata.A());
    }

    /**
     * Both limits are annotated as at least 1 and come straight from the caller, whereas A takes
     * them from the metadata.
     */
    public Task<q> D(
            @NonNull n metadata,
            @IntRange(from = 1) int placesMax,
            @IntRange(from = 1) int radiusMax) {
        return com.google.android.gms.common.internal.a0.a(((w)s.e).e(a(), metadata, placesMax, radiusMax), new q());
    }

    @Deprecated
    public Task<h_2> x(@NonNull AddPlaceRequest addPlaceRequest) {
        return com.google.android.gms.common.internal.a0.a(s.e.d(a(), addPlaceRequest), new h_2());
    }

    public Task<h_2> B(@NonNull String... placeIds) {
        // With no ids, placeIds is an empty array and is passed on as is.
        return com.google.android.gms.common.internal.a0.a(s.e.b(a(), placeIds), new h_2());
    }

    public Task<c_2> y(
            @Nullable String query, @Nullable LatLngBounds bounds, int uniqueNumber,
            @Nullable AutocompleteFilter filter) {
        return com.google.android.gms.common.internal.a0.a(((w)s.e).f(a(), query, bounds, uniqueNumber, filter),
                new c_2());
    }

    public Task<c_2> z(
            @Nullable String query, @Nullable LatLngBounds bounds, @Nullable AutocompleteFilter filter) {
        // Fixes uniqueNumber at 1, so z(q, b, f) behaves exactly like y(q, b, 1, f).
        return y(query, bounds, 1, filter);
    }

    public Task<p> C(
            @NonNull String placeId) {
        return com.google.android.gms.common.internal.a0.a(s.e.c(a(), placeId), new p());
    }

    /**
     * Uses of this annotation are dropped at compile time, but its constants k = 1 and l = 2 stay
     * readable as int constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface a_2 {
        int k = 1;
        int l = 2;
    }
}
