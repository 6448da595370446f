/*
 * API contract for current-place lookups and place reports. Both take an apiClient and return a
 * pending result, which j_2 reaches through s.f and turns into a Task.
 */
package com.google.android.gms.location.places;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.api.Status;

/**
 * The lookup returns a pending l, and the report a pending Status.
 */
public interface i_2 {

    /**
     * Requires fine location permission; the filter may be null.
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public com.google.android.gms.common.api.m<l> a(@NonNull com.google.android.gms.common.api.k apiClient,
                                                             @Nullable PlaceFilter filter);

    /**
     * Submits a place report.
     */
    public com.google.android.gms.common.api.m<com.google.android.gms.common.api.Status> b(
            @NonNull com.google.android.gms.common.api.k apiClient,
            @NonNull PlaceReport report);
}
