package maps.model.internal;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import d.i.a.a.c.d_2;

/**
 * Binder interface whose calls each return a d_2 handle describing a bitmap.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
  d_2 fromAsset(String assetName) throws RemoteException;

  d_2 fromFile(String fileName) throws RemoteException;

  d_2 fromBitmap(Bitmap image) throws RemoteException;

  d_2 fromResource(int resourceId) throws RemoteException;

  /**
   * Hue is passed as a float and forwarded unchanged.
   */
  d_2 defaultMarkerWithHue(float hue) throws RemoteException;

  d_2 defaultMarker() throws RemoteException;

  d_2 fromPath(String path) throws RemoteException;
}
