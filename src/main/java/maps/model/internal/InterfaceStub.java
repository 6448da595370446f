/*
 * Base class for the local binder side. The constructor attaches the object under its descriptor,
 * so that queryLocalInterface finds it. onTransact checks the interface token and then hands the
 * call to dispatchTransact, which subclasses override.
 */
package maps.model.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
  private static DelegateMarker marker;

  protected InterfaceStub(String interfaceDescriptor) {
    attachInterface(this, interfaceDescriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    boolean res = false;
    // Codes above the last user call code are handled by Binder itself.
    if (code > 16777215) {
      res = super.onTransact(code, data, reply, flags);
    } else {
      String str = getInterfaceDescriptor();
      // enforceInterface throws if the incoming parcel does not start with this descriptor, so a
      // call meant for another interface never reaches dispatchTransact.
      data.enforceInterface(str);
    }
    if (res) {
      return true;
    }
    return dispatchTransact(code, data, reply, flags);
  }

  protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    return false;
  }
}
