/*
 * Parcelable creator for PlaceFilter: h0 gives the position where the object's fields end, and the
 * loop reads tagged fields until the parcel reaches that position. Fields the parcel lacks stay
 * null, and the opt-in flag stays false.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;

import java.util.ArrayList;

// Reads a PlaceFilter field by field; unknown field ids are skipped.
public final class e0 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int start = a_2.h0(parcel);
        ArrayList<Integer> placeTypeList = null;
        ArrayList placeIdsList = null;
        ArrayList<String> restrictedCountries = null;
        boolean optInPolicy = false;
        while (parcel.dataPosition() < start) {
            int fieldId = a_2.X(parcel);
            // O takes the field number out of the header that X returned; only 1, 3, 4 and 6 are
            // read, so 2 and 5 fall through to default.
            switch (a_2.O(fieldId)) {
                case 1:
                    placeTypeList = a_2.v(parcel, fieldId);
                    break;
                case 3:
                    optInPolicy = a_2.P(parcel, fieldId);
                    break;
                case 4:
                    placeIdsList = a_2.L(parcel, fieldId, zzo.CREATOR);
                    break;
                case 6:
                    restrictedCountries = a_2.I(parcel, fieldId);
                    break;
                default:
                    a_2.g0(parcel, fieldId);
                    break;
            }
        }
        a_2.N(parcel, start);
        // The arguments go in a different order than the reads: countries come before place ids.
        return new PlaceFilter(placeTypeList, optInPolicy, restrictedCountries, placeIdsList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlaceFilter[size];
    }
}
