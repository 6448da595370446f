/*
 * Forwards each CircleDelegate call over a binder. Setters write their argument into the parcel
 * from obtainParcel and send it with transact, expecting no value back. Getters send an empty
 * request through transactForResult, read one value from the reply and recycle it. Each method
 * owns a fixed transaction code. The remote side must dispatch on the same numbers with the same
 * argument layout, or calls land on the wrong operation or misread their data.
 */
package maps.model.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public final class CircleProxy extends ProxyBase implements CircleDelegate {
  /**
   * Binds the proxy to the circle descriptor string, which CircleStub also registers; the two must
   * stay identical.
   */
  CircleProxy(IBinder remote) {
    super(remote, "com.google.android.gms.maps.model.internal.ICircleDelegate");
  }

  @Override
  public final boolean isSameDelegate(CircleDelegate other) throws RemoteException {
    Parcel obtain = obtainParcel();
    // The other delegate is sent as an interface reference through
    // ParcelUtils.writeStrongInterface, not as field values, so the comparison is made on the
    // remote side.
    ParcelUtils.writeStrongInterface(obtain, other);
    Parcel remoteParcel = transactForResult(17, obtain);
    boolean result = ParcelUtils.readBoolean(remoteParcel);
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final void setTag(IObjectWrapper tag) throws RemoteException {
    Parcel obtain = obtainParcel();
    ParcelUtils.writeStrongInterface(obtain, tag);
    transact(23, obtain);
  }

  @Override
  public final void setStrokePattern(List<PatternItem> strokePattern) throws RemoteException {
    Parcel obtain = obtainParcel();
    // writeTypedList writes the list size and then each PatternItem, matching the
    // createTypedArrayList read in getStrokePattern. A null list is written as length -1 and read
    // back as null.
    obtain.writeTypedList(strokePattern);
    transact(21, obtain);
  }

  @Override
  public final void setRadius(double radius) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeDouble(radius);
    // The radius goes out as a double, and getRadius reads it back with readDouble under code 6.
    transact(5, obtain);
  }

  @Override
  public final int getStrokeColor() throws RemoteException {
    Parcel remoteParcel = transactForResult(18, obtainParcel());
    // The read must happen before recycle, since a recycled reply may be reused for another call.
    int result = remoteParcel.readInt();
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final void setStrokeWidth(float width) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeFloat(width);
    transact(13, obtain);
  }

  @Override
  public final float getStrokeWidth() throws RemoteException {
    Parcel remoteParcel = transactForResult(14, obtainParcel());
    float result = remoteParcel.readFloat();
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final IObjectWrapper getTag() throws RemoteException {
    Parcel reply = transactForResult(24, obtainParcel());
    // The tag comes back as a raw binder and is rewrapped with IObjectWrapper.Stub.asInterface,
    // which yields null if a null binder was written.
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  @Override
  public final String getId() throws RemoteException {
    Parcel remoteParcel = transactForResult(2, obtainParcel());
    String result = remoteParcel.readString();
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final double getRadius() throws RemoteException {
    Parcel remoteParcel = transactForResult(6, obtainParcel());
    double result = remoteParcel.readDouble();
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final boolean isClickable() throws RemoteException {
    Parcel remoteParcel = transactForResult(20, obtainParcel());
    boolean result = ParcelUtils.readBoolean(remoteParcel);
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final void setCenter(LatLng center) throws RemoteException {
    Parcel obtain = obtainParcel();
    // The LatLng is written through ParcelUtils.writeParcelable. getCenter reads it back with
    // ParcelUtils.readParcelable and LatLng.CREATOR, so the two helpers must agree on layout.
    ParcelUtils.writeParcelable(obtain, center);
    transact(3, obtain);
  }

  @Override
  public final boolean isVisible() throws RemoteException {
    Parcel remoteParcel = transactForResult(16, obtainParcel());
    boolean result = ParcelUtils.readBoolean(remoteParcel);
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final void setClickable(boolean clickable) throws RemoteException {
    Parcel obtain = obtainParcel();
    // Booleans go through ParcelUtils helpers in both directions, so setClickable and isClickable
    // stay consistent only while writeBoolean and readBoolean match.
    ParcelUtils.writeBoolean(obtain, clickable);
    transact(19, obtain);
  }

  @Override
  public final List<PatternItem> getStrokePattern() throws RemoteException {
    Parcel remoteParcel = transactForResult(22, obtainParcel());
    List<PatternItem> result = remoteParcel.createTypedArrayList(PatternItem.CREATOR);
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final void setStrokeColor(int color) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeInt(color);
    transact(9, obtain);
  }

  @Override
  public final void setZIndex(float zIndex) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeFloat(zIndex);
    transact(7, obtain);
  }

  @Override
  public final void remove() throws RemoteException {
    // remove sends an empty request under code 1 and reads no reply.
    transact(1, obtainParcel());
  }

  @Override
  public final float getZIndex() throws RemoteException {
    Parcel remoteParcel = transactForResult(8, obtainParcel());
    float result = remoteParcel.readFloat();
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final void setVisible(boolean visible) throws RemoteException {
    Parcel obtain = obtainParcel();
    ParcelUtils.writeBoolean(obtain, visible);
    transact(15, obtain);
  }

  @Override
  public final int getPriority() throws RemoteException {
    Parcel remoteParcel = transactForResult(10, obtainParcel());
    int result = remoteParcel.readInt();
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final LatLng getCenter() throws RemoteException {
    Parcel remoteParcel = transactForResult(4, obtainParcel());
    LatLng result = ParcelUtils.readParcelable(remoteParcel, LatLng.CREATOR);
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final int getFillColor() throws RemoteException {
    Parcel remoteParcel = transactForResult(12, obtainParcel());
    int result = remoteParcel.readInt();
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final void setFillColor(int color) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeInt(color);
    transact(11, obtain);
  }
}
