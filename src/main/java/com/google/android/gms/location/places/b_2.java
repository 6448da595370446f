/*
 * Prediction buffer over a DataHolder: get wraps each position in an internal.s view on demand,
 * and c() derives the status from the holder's code through u.b.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public class b_2
  extends com.google.android.gms.common.data.a_2<a_2>
  implements com.google.android.gms.common.api.s
{
  public b_2(DataHolder dataHolder)
  {
    super(dataHolder);
  }
  
  @Override
  public a_2 get(int position)
  {
    return new com.google.android.gms.location.places.internal.s(this.a, position);
  }
  
  @Override
  public Status c()
  {
    return u.b(this.a.a0());
  }
  
  @Override
  public String toString()
  {
    // The text form shows only the status, not the entries.
    return com.google.android.gms.common.internal.z.c(this).a("status", c()).toString();
  }
}
