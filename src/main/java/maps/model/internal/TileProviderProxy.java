/*
 * Requests one tile across a binder. x, y and zoom are written as ints in that order under code 1,
 * and TileProviderStub reads them back in the same order. The reply is then decoded with
 * Tile.CREATOR.
 */
package maps.model.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

public final class TileProviderProxy extends ProxyBase implements TileProviderDelegate {
  TileProviderProxy(IBinder remote) {
    super(remote, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
  }

  @Override
  public final Tile getTile(int x, int y, int zoom) throws RemoteException {
    Parcel obtainParcel = obtainParcel();
    obtainParcel.writeInt(x);
    obtainParcel.writeInt(y);
    obtainParcel.writeInt(zoom);
    Parcel remoteParcel = transactForResult(1, obtainParcel);
    Tile result = ParcelUtils.readParcelable(remoteParcel, Tile.CREATOR);
    remoteParcel.recycle();
    return result;
  }
}
