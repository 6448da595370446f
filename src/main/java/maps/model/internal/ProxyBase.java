package maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side base of the delegate proxies: holds the remote binder and its interface descriptor,
 * starts each request parcel with the descriptor, and sends it either one-way-style (reply checked
 * and dropped) or for a reply that the caller reads and recycles.
 */
public class ProxyBase implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected ProxyBase(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  protected final Parcel obtainParcel() {
    Parcel data = Parcel.obtain();
    // The interface token has to come first, because the remote side checks it before reading any
    // argument.
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /** Sends the request and returns the reply, past its exception header; the caller recycles it. */
  protected final Parcel transactForResult(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      // Flag 0 makes this a blocking call that waits for the reply, in transact as well.
      remote.transact(code, data, reply, 0);
      // Throws any exception the remote side wrote, and leaves the reply positioned at the result.
      reply.readException();
      return reply;
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      // The request parcel is recycled in every case, so callers must not touch it after sending.
      data.recycle();
    }
  }

  /** Sends the request, checks the reply for a remote exception and drops it. */
  protected final void transact(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, data, reply, 0);
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }
  }
}
