/*
 * Pending call for photo metadata, which a0's metadata constructor wraps; a0.m5 then passes the
 * binder result to its b method.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

// Pending call whose failed result is a PlacePhotoMetadataResult without data.
public abstract class c0<A extends com.google.android.gms.common.api.a_2.f_2>
        extends i0.b_2 {

    public c0(com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.k apiClient) {
        super(api, apiClient);
    }

    @Override
    protected com.google.android.gms.common.api.s l(Status status) {
        // The null holder marks that no metadata arrived.
        return new PlacePhotoMetadataResult(status, null);
    }
}
