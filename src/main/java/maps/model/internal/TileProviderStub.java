/*
 * Serves tile requests on the local side. asInterface resolves a binder to a local
 * TileProviderDelegate or a TileProviderProxy. dispatchTransact answers code 1 by calling the
 * subclass's getTile.
 */
package maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

public abstract class TileProviderStub extends InterfaceStub implements TileProviderDelegate {
  public TileProviderStub() {
    super("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
  }

  public static TileProviderDelegate asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface localbinder = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    if ((localbinder instanceof TileProviderDelegate)) {
      return (TileProviderDelegate) localbinder;
    }
    return new TileProviderProxy(binder);
  }

  @Override
  protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code == 1) {
      // Java evaluates arguments left to right, so the three reads take x, y and zoom in the order
      // TileProviderProxy wrote them.
      Tile tile = getTile(data.readInt(), data.readInt(), data.readInt());
      // Under the Parcel reply convention, the no-exception header must come before the tile,
      // because the reader checks for an exception first.
      reply.writeNoException();
      ParcelUtils.writeParcelableReply(reply, tile);
      return true;
    }
    // Codes other than 1 are not handled here and return false.
    return false;
  }
}
