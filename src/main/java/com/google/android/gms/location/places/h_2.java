/*
 * Task response for a g_2 buffer; c() forwards its nullable attributions.
 */
package com.google.android.gms.location.places;

import androidx.annotation.Nullable;

public class h_2
        extends com.google.android.gms.common.api.i_2<f_2, g_2> {

    h_2() {}

    @Nullable
    public CharSequence c() {
        return a().b();
    }
}
