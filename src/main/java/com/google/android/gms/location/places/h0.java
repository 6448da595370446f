/*
 * Parcelable creator for PlacePhotoResult: field 1 is parsed as a Status and field 2 as a
 * BitmapTeleporter, and any other id is skipped, until the parcel reaches the end position given
 * by h0.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.a_2;

public final class h0 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int start = a_2.h0(parcel);
        Status status = null;
        BitmapTeleporter bitmapTeleporter = null;
        while (parcel.dataPosition() < start) {
            int fieldId = a_2.X(parcel);
            switch (a_2.O(fieldId)) {
                case 1:
                    status = a_2.C(parcel, fieldId, Status.CREATOR);
                    break;
                case 2:
                    bitmapTeleporter = a_2.C(parcel, fieldId, BitmapTeleporter.CREATOR);
                    break;
                default:
                    a_2.g0(parcel, fieldId);
                    break;
            }
        }
        a_2.N(parcel, start);
        // Without field 2, this has the same shape b0.l builds on failure: a status with a null
        // teleporter.
        return new PlacePhotoResult(status, bitmapTeleporter);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlacePhotoResult[size];
    }
}
