/*
 * Place buffer over a DataHolder that fixes its status once, in the constructor, and reads the
 * attributions from the holder's metadata Bundle under a fixed key; get wraps each position in an
 * internal.n view.
 */
package com.google.android.gms.location.places;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public class g_2
        extends com.google.android.gms.common.data.a_2<f_2>
        implements com.google.android.gms.common.api.s {
    private final Status b;
    private final String c;

    public g_2(DataHolder dataHolder) {
        super(dataHolder);
        this.b = u.b(dataHolder.a0());
        // If the holder's metadata is missing or lacks the key, c stays null; b() then returns
        // null, and h_2.c passes that null on.
        this.c = (dataHolder != null && dataHolder.Y() != null)
                ? dataHolder.Y()
                .getString("com.google.android.gms.location.places.PlaceBuffer.ATTRIBUTIONS_EXTRA_KEY")
                : null;
    }


    @Override
    public f_2 get(int position) {
        return new com.google.android.gms.location.places.internal.n(this.a, position);
    }

    /**
     * Returns the attributions text read from the holder's metadata, or {@code null} if there is none.
     */
    @Nullable
    public CharSequence b() {
        return this.c;
    }

    @Override
    public Status c() {
        return this.b;
    }
}
