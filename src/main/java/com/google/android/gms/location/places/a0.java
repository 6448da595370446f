/*
 * Binder stub built around one pending call: m5 passes a metadata result to a c0 target, and p3
 * passes a photo result to a b0 target.
 */
package com.google.android.gms.location.places;

import android.os.RemoteException;

import com.google.android.gms.location.places.internal.l0;

// Forwards each binder callback to the pending call this stub was created for.
public final class a0 extends l0 {
    /**
     * Exactly one of c and b is non-null, and which one depends on the constructor used.
     */
    private final b0 c;
    private final c0 b;

    public a0(b0 photoCallback) {
        this.b = null;
        this.c = photoCallback;
    }

    public a0(c0 metadataCallback) {
        this.b = metadataCallback;
        this.c = null;
    }

    @Override
    public final void m5(PlacePhotoMetadataResult r) throws RemoteException {
        this.b.b(r);
    }

    @Override
    public final void p3(PlacePhotoResult r) throws RemoteException {
        this.c.b(r);
    }
}
