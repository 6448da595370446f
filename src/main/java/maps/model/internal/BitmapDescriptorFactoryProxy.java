/*
 * Sends bitmap-descriptor requests over a binder. Each method fills a request parcel from
 * obtainParcel and sends it with a fixed transaction code through transactForResult. It then reads
 * the returned binder from the reply and wraps it back into an IObjectWrapper with
 * IObjectWrapper.Stub.asInterface. The reply is recycled only after the value is read, since a
 * recycled parcel may be handed out again. The codes, one through seven with one per method, must
 * match the ones the remote side dispatches on; swapping two would run the wrong factory call.
 */
package maps.model.internal;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptorFactoryProxy extends ProxyBase implements BitmapDescriptorFactoryDelegate {
  /**
   * Binds the proxy to the same descriptor string that BitmapDescriptorFactoryStub registers; both
   * sides of the binder must agree on it.
   */
  BitmapDescriptorFactoryProxy(IBinder remote) {
    super(remote, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
  }

  @Override
  public final IObjectWrapper fromAsset(String assetName) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeString(assetName);
    Parcel reply = transactForResult(3, obtain);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  @Override
  public final IObjectWrapper fromFile(String fileName) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeString(fileName);
    Parcel reply = transactForResult(7, obtain);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  @Override
  public final IObjectWrapper fromBitmap(Bitmap image) throws RemoteException {
    Parcel obtain = obtainParcel();
    // The Bitmap is written through ParcelUtils.writeParcelable rather than as a plain value, so
    // the remote side must read it back as a Parcelable under code 6.
    ParcelUtils.writeParcelable(obtain, image);
    Parcel reply = transactForResult(6, obtain);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  @Override
  public final IObjectWrapper fromResource(int resourceId) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeInt(resourceId);
    Parcel reply = transactForResult(1, obtain);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  @Override
  public final IObjectWrapper defaultMarkerWithHue(float hue) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeFloat(hue);
    Parcel reply = transactForResult(5, obtain);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  @Override
  public final IObjectWrapper defaultMarker() throws RemoteException {
    // No argument is written, so the request parcel goes out exactly as obtained.
    Parcel reply = transactForResult(4, obtainParcel());
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  @Override
  public final IObjectWrapper fromPath(String path) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeString(path);
    Parcel remoteParcel = transactForResult(2, obtain);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(remoteParcel.readStrongBinder());
    remoteParcel.recycle();
    return result;
  }
}
