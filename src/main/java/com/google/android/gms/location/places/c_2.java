/*
 * Task response for a b_2 buffer; toString shows the wrapped buffer.
 */
package com.google.android.gms.location.places;

public class c_2
  extends com.google.android.gms.common.api.i_2<a_2, b_2>
{
  c_2() {}

  @Override
  public String toString()
  {
    return a().toString();
  }
}
