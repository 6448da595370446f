/*
 * Forwards each ground-overlay call across a Binder. Every method fills a parcel taken from
 * obtainParcel. Setters send it with transact and expect no reply. Getters use transactForResult,
 * read the reply as their declared type and recycle it. The number passed with each call selects
 * the remote method, so the codes and the order of arguments must match the remote interface
 * exactly, or a call reaches the wrong method. The descriptor string passed to ProxyBase names
 * that interface.
 */
package maps.model.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Client-side proxy for a remote ground overlay. Call codes run from 1 in the order the delegate
 * interface declares its methods.
 */
public final class GroundOverlayProxy extends ProxyBase implements GroundOverlayDelegate {
  GroundOverlayProxy(IBinder remote) {
    super(remote, "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
  }

  @Override
  public final void setBearing(float bearing) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeFloat(bearing);
    // The float bearing is the whole payload for code 1.
    transact(1, obtain);
  }

  @Override
  public final boolean isSameDelegate(GroundOverlayDelegate other) throws RemoteException {
    Parcel obtain = obtainParcel();
    // The other delegate travels as a strong binder, so the far side receives the object itself
    // rather than a copy.
    ParcelUtils.writeStrongInterface(obtain, other);
    // The reply parcel belongs to this method, which must recycle it after reading, as it does
    // below.
    Parcel reply = transactForResult(2, obtain);
    // Reads the boolean through ParcelUtils, so it must use the same encoding the far side writes.
    boolean result = ParcelUtils.readBoolean(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final void setImage(IObjectWrapper image) throws RemoteException {
    Parcel obtain = obtainParcel();
    // The image wrapper is sent as a binder, not flattened into the parcel.
    ParcelUtils.writeStrongInterface(obtain, image);
    transact(3, obtain);
  }

  @Override
  public final void setTransparency(float transparency) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeFloat(transparency);
    transact(4, obtain);
  }

  @Override
  public final void setBounds(LatLngBounds bounds) throws RemoteException {
    Parcel obtain = obtainParcel();
    // Writes the bounds with ParcelUtils, the same helper getBounds uses to read them, so the
    // framing matches in both directions.
    ParcelUtils.writeParcelable(obtain, bounds);
    transact(5, obtain);
  }

  @Override
  public final void setAnchor(float anchorU, float anchorV) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeFloat(anchorU);
    // Order matters: the far side reads U and then V as two floats in sequence.
    obtain.writeFloat(anchorV);
    transact(6, obtain);
  }

  @Override
  public final void setHeight(float height) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeFloat(height);
    transact(7, obtain);
  }

  @Override
  public final float getBearing() throws RemoteException {
    Parcel obtain = obtainParcel();
    Parcel reply = transactForResult(8, obtain);
    // The value is copied out before the reply is recycled, because a recycled parcel must not be
    // read again.
    float result = reply.readFloat();
    reply.recycle();
    return result;
  }

  @Override
  public final void setTag(IObjectWrapper tag) throws RemoteException {
    Parcel obtain = obtainParcel();
    ParcelUtils.writeStrongInterface(obtain, tag);
    // The tag goes out as a binder, and getTag turns the binder it receives back into a wrapper.
    transact(9, obtain);
  }

  @Override
  public final void setPosition(LatLng position) throws RemoteException {
    Parcel obtain = obtainParcel();
    ParcelUtils.writeParcelable(obtain, position);
    transact(10, obtain);
  }

  @Override
  public final float getTransparency() throws RemoteException {
    Parcel obtain = obtainParcel();
    Parcel reply = transactForResult(11, obtain);
    float result = reply.readFloat();
    reply.recycle();
    return result;
  }

  @Override
  public final int getPriority() throws RemoteException {
    Parcel obtain = obtainParcel();
    Parcel reply = transactForResult(12, obtain);
    // Read as an int, unlike the other numeric getters, which all read floats.
    int result = reply.readInt();
    reply.recycle();
    return result;
  }

  @Override
  public final void setZIndex(float zIndex) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeFloat(zIndex);
    transact(13, obtain);
  }

  @Override
  public final float getZIndex() throws RemoteException {
    Parcel obtain = obtainParcel();
    Parcel reply = transactForResult(14, obtain);
    float result = reply.readFloat();
    reply.recycle();
    return result;
  }

  @Override
  public final IObjectWrapper getTag() throws RemoteException {
    Parcel obtain = obtainParcel();
    Parcel reply = transactForResult(15, obtain);
    // asInterface rebuilds a wrapper from the returned binder; a null binder yields null.
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  @Override
  public final LatLngBounds getBounds() throws RemoteException {
    Parcel obtain = obtainParcel();
    Parcel reply = transactForResult(16, obtain);
    // Needs LatLngBounds.CREATOR to rebuild the object on this side.
    LatLngBounds result = ParcelUtils.readParcelable(reply, LatLngBounds.CREATOR);
    reply.recycle();
    return result;
  }

  @Override
  public final float getHeight() throws RemoteException {
    Parcel obtain = obtainParcel();
    Parcel reply = transactForResult(17, obtain);
    float result = reply.readFloat();
    reply.recycle();
    return result;
  }

  @Override
  public final String getId() throws RemoteException {
    Parcel obtain = obtainParcel();
    Parcel reply = transactForResult(18, obtain);
    // Returns the id string exactly as the remote side sent it.
    String result = reply.readString();
    reply.recycle();
    return result;
  }

  @Override
  public final LatLng getPosition() throws RemoteException {
    Parcel obtain = obtainParcel();
    Parcel reply = transactForResult(19, obtain);
    LatLng result = ParcelUtils.readParcelable(reply, LatLng.CREATOR);
    reply.recycle();
    return result;
  }

  @Override
  public final float getWidth() throws RemoteException {
    Parcel obtain = obtainParcel();
    Parcel reply = transactForResult(20, obtain);
    float result = reply.readFloat();
    reply.recycle();
    return result;
  }

  @Override
  public final boolean isClickable() throws RemoteException {
    Parcel obtain = obtainParcel();
    Parcel reply = transactForResult(21, obtain);
    boolean result = ParcelUtils.readBoolean(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final boolean isVisible() throws RemoteException {
    Parcel obtain = obtainParcel();
    Parcel reply = transactForResult(22, obtain);
    boolean result = ParcelUtils.readBoolean(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final void setClickable(boolean clickable) throws RemoteException {
    Parcel obtain = obtainParcel();
    // Writes the flag through ParcelUtils so it uses the same encoding isClickable reads.
    ParcelUtils.writeBoolean(obtain, clickable);
    transact(23, obtain);
  }

  @Override
  public final void remove() throws RemoteException {
    Parcel obtain = obtainParcel();
    // Sends an empty parcel, since the call code alone identifies the removal.
    transact(24, obtain);
  }

  @Override
  public final void setVisible(boolean visible) throws RemoteException {
    Parcel obtain = obtainParcel();
    // Uses the same boolean encoding that isVisible reads back.
    ParcelUtils.writeBoolean(obtain, visible);
    transact(25, obtain);
  }
}
