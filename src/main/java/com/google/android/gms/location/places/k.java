/*
 * Entry pairing an f_2 place, from M(), with a float, from u().
 */
package com.google.android.gms.location.places;

public interface k extends com.google.android.gms.common.data.j_2<k> {

    f_2 M();

    float u();
}
