/*
 * Lets a received IBinder be used as a BitmapDescriptorFactoryDelegate. asInterface returns null
 * for a null binder, and the local object itself when queryLocalInterface finds one in this
 * process. Otherwise it returns a new BitmapDescriptorFactoryProxy, so same-process calls skip
 * parceling entirely.
 */
package maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapDescriptorFactoryStub extends InterfaceStub implements BitmapDescriptorFactoryDelegate {
  public static BitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    if (((localInterface instanceof BitmapDescriptorFactoryDelegate))) {
      return (BitmapDescriptorFactoryDelegate) localInterface;
    }
    return new BitmapDescriptorFactoryProxy(binder);
  }

  protected BitmapDescriptorFactoryStub() {
    // Register the interface descriptor with the parent constructor.
    super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
  }
}
