/*
 * Declares the bitmap-descriptor calls shared by the local stub and the remote proxy. Every method
 * can throw RemoteException, because the call may cross a process boundary and fail there.
 */
package maps.model.internal;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface whose calls each return a IObjectWrapper handle describing a bitmap.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
  IObjectWrapper fromAsset(String assetName) throws RemoteException;

  IObjectWrapper fromFile(String fileName) throws RemoteException;

  IObjectWrapper fromBitmap(Bitmap image) throws RemoteException;

  IObjectWrapper fromResource(int resourceId) throws RemoteException;

  IObjectWrapper defaultMarkerWithHue(float hue) throws RemoteException;

  /**
   * Takes no argument, unlike defaultMarkerWithHue, so its request carries no payload.
   */
  IObjectWrapper defaultMarker() throws RemoteException;

  IObjectWrapper fromPath(String path) throws RemoteException;
}
