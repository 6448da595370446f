/*
 * Turns an IBinder into a GroundOverlayDelegate. Null stays null, and a same-process object found
 * by queryLocalInterface is returned as is. Anything else is wrapped in a GroundOverlayProxy.
 */
package maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

public abstract class GroundOverlayStub extends InterfaceStub implements GroundOverlayDelegate {
  public static GroundOverlayDelegate asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
    if (((localInterface instanceof GroundOverlayDelegate))) {
      return (GroundOverlayDelegate) localInterface;
    }
    // A new proxy is built on each call, so two asInterface calls on one remote binder give
    // distinct Java objects.
    return new GroundOverlayProxy(binder);
  }

  protected GroundOverlayStub() {
    // Register the interface descriptor with the parent constructor.
    super("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
  }
}
