package com.google.android.gms.location.places;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLngBounds;

import javax.annotation.Nullable;

/**
 * Every call returns a pending result tied to the given client. The client, ids and add request
 * must be non-null. A prediction query, its bounds and its filter may each be null. d() is
 * deprecated.
 */
public interface d_2 {

    /**
     * Looks up one or more places by their ids.
     */
    public com.google.android.gms.common.api.m<g_2> b(@NonNull com.google.android.gms.common.api.k googleApiClient,
                                                           @NonNull String... placeIds);

    /**
     * Requests predictions for a query, optionally limited by bounds and a filter.
     */
    public com.google.android.gms.common.api.m<b_2> a(
            @NonNull com.google.android.gms.common.api.k googleApiClient,
            @Nullable String query,
            @Nullable LatLngBounds bounds,
            @Nullable AutocompleteFilter filter);

    /**
     * Requests the photo metadata for a place.
     */
    com.google.android.gms.common.api.m<PlacePhotoMetadataResult> c(
            @NonNull com.google.android.gms.common.api.k googleApiClient, @NonNull String placeId);

    /**
     * Submits a request to add a place.
     */
    @Deprecated
    com.google.android.gms.common.api.m<g_2> d(@NonNull com.google.android.gms.common.api.k googleApiClient,
                                                @NonNull AddPlaceRequest request);
}
