/*
 * Comparator over zzaj entries: negating Float.compare puts the larger u() first, so 0.9 sorts
 * before 0.4. Objects of any other type fail the cast.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.location.places.internal.zzaj;

import java.util.Comparator;

// Orders entries by descending u() value.
final class f0 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        first = (zzaj) first;
        second = (zzaj) second;
        return -Float.compare(((zzaj) first).u(), ((zzaj) second).u());
    }
}
