/*
 * Converts an IBinder into a CircleDelegate. A null binder gives null, and a local implementation
 * found by queryLocalInterface is returned as is. Anything else becomes a new CircleProxy that
 * forwards calls across the binder.
 */
package maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CircleStub extends InterfaceStub implements CircleDelegate {
  public static CircleDelegate asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
    if (((localInterface instanceof CircleDelegate))) {
      return (CircleDelegate) localInterface;
    }
    return new CircleProxy(binder);
  }

  protected CircleStub() {
    // Register the interface descriptor with the parent constructor.
    super("com.google.android.gms.maps.model.internal.ICircleDelegate");
  }
}
