package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

// Pending call whose failed result is a PlacePhotoResult without a bitmap.
public abstract class b0<A extends com.google.android.gms.common.api.a_2.f_2>
        extends i0.b_2 {

    public b0(com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.k apiClient) {
        super(api, apiClient);
    }

    /**
     * A failed call reports only its status, so callers must handle a null bitmap.
     */
    @Override
    protected com.google.android.gms.common.api.s l(Status status) {
        return new PlacePhotoResult(status, null);
    }
}
