package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import androidx.annotation.Nullable;

import java.util.List;

// The text getters apply the given style, if any, to the returned text.
public abstract interface a_2
  extends com.google.android.gms.common.data.j_2<a_2>
{
  /**
   * K, k and n all accept a null style.
   */
  public abstract CharSequence K(@Nullable CharacterStyle style);
  
  @Nullable
  public abstract String J();
  
  /**
   * May return null rather than an empty list, so check before iterating.
   */
  @Nullable
  public abstract List<Integer> a();
  
  public abstract CharSequence k(@Nullable CharacterStyle style);
  
  public abstract CharSequence n(@Nullable CharacterStyle style);
}
