/*
 * Forwards each PolygonDelegate call over a binder. A setter writes its argument and calls
 * transact with no reply. A getter calls transactForResult, reads one value and recycles the
 * reply. Codes run from 1 to 28, one per method, and must match what the remote dispatcher
 * expects. Points and stroke pattern travel as typed lists, while holes use an untyped list.
 */
package maps.model.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class PolygonProxy extends ProxyBase implements PolygonDelegate {
  /**
   * Uses the polygon descriptor string, which the remote side must share.
   */
  PolygonProxy(IBinder remote) {
    super(remote, "com.google.android.gms.maps.model.internal.IPolygonDelegate");
  }

  @Override
  public final List<LatLng> getPoints() throws RemoteException {
    // getPoints decodes the reply with createTypedArrayList and LatLng.CREATOR, the inverse of the
    // writeTypedList in setPoints. It gives a new ArrayList, or null if a null list was sent.
    Parcel obtain = obtainParcel();
    Parcel remoteParcel = transactForResult(4, obtain);
    List<LatLng> result = remoteParcel.createTypedArrayList(LatLng.CREATOR);
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final void setHoles(@SuppressWarnings("rawtypes") List holes) throws RemoteException {
    Parcel obtain = obtainParcel();
    // writeList writes each element with Parcel.writeValue, which tags it with its type, so every
    // hole element must be a type Parcel can write. getHoles reads the list back through
    // ParcelUtils.readList.
    obtain.writeList(holes);
    transact(5, obtain);
  }

  @Override
  public final void setGeodesic(boolean geodesic) throws RemoteException {
    Parcel obtain = obtainParcel();
    // Geodesic is a boolean carried by the ParcelUtils helpers, and isGeodesic reads it back under
    // code 18.
    ParcelUtils.writeBoolean(obtain, geodesic);
    transact(17, obtain);
  }

  @Override
  public final void setPoints(List<LatLng> points) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeTypedList(points);
    transact(3, obtain);
  }

  @Override
  public final int getFillColor() throws RemoteException {
    Parcel remoteParcel = transactForResult(24, obtainParcel());
    int result = remoteParcel.readInt();
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final void setTag(IObjectWrapper tag) throws RemoteException {
    Parcel obtain = obtainParcel();
    // The tag is written as an interface reference with ParcelUtils.writeStrongInterface under
    // code 27; getTag reads it back under code 28.
    ParcelUtils.writeStrongInterface(obtain, tag);
    transact(27, obtain);
  }

  @Override
  public final void setStrokePattern(List<PatternItem> strokePattern) throws RemoteException {
    Parcel obtain = obtainParcel();
    // Pattern items are written as a typed list. A null list is written as -1, and
    // getStrokePattern reads it back as null.
    obtain.writeTypedList(strokePattern);
    transact(25, obtain);
  }

  @Override
  public final int getStrokeColor() throws RemoteException {
    Parcel remoteParcel = transactForResult(20, obtainParcel());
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
    Parcel remoteParcel = transactForResult(28, obtainParcel());
    // The binder read from the reply is wrapped back into a IObjectWrapper through IObjectWrapper.a_2.t.
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(remoteParcel.readStrongBinder());
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final boolean isGeodesic() throws RemoteException {
    Parcel remoteParcel = transactForResult(18, obtainParcel());
    boolean result = ParcelUtils.readBoolean(remoteParcel);
    remoteParcel.recycle();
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
  public final boolean isClickable() throws RemoteException {
    Parcel remoteParcel = transactForResult(22, obtainParcel());
    boolean result = ParcelUtils.readBoolean(remoteParcel);
    remoteParcel.recycle();
    return result;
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
    ParcelUtils.writeBoolean(obtain, clickable);
    transact(21, obtain);
  }

  @Override
  public final List<PatternItem> getStrokePattern() throws RemoteException {
    Parcel remoteParcel = transactForResult(26, obtainParcel());
    List<PatternItem> result = remoteParcel.createTypedArrayList(PatternItem.CREATOR);
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final void setFillColor(int color) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeInt(color);
    transact(11, obtain);
  }

  @Override
  public final void setZIndex(float zIndex) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeFloat(zIndex);
    transact(7, obtain);
  }

  @Override
  public final void remove() throws RemoteException {
    // remove sends only its code, with an empty request and no reply.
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
  @SuppressWarnings("rawtypes")
  public final List getHoles() throws RemoteException {
    // Holes come back through ParcelUtils.readList as a raw ArrayList, so callers must cast the
    // elements themselves.
    Parcel remoteParcel = transactForResult(6, obtainParcel());
    ArrayList result = ParcelUtils.readList(remoteParcel);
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
  public final void setStrokeJointType(int jointType) throws RemoteException {
    // The joint type travels as a plain int under code 23, and getStrokeJointType reads it back
    // under code 10; no range check is made here.
    Parcel obtain = obtainParcel();
    obtain.writeInt(jointType);
    transact(23, obtain);
  }

  @Override
  public final boolean isSameDelegate(PolygonDelegate other) throws RemoteException {
    Parcel obtain = obtainParcel();
    // The other polygon delegate is sent as an interface reference so the remote side does the
    // comparison; this proxy's own Java identity plays no part.
    ParcelUtils.writeStrongInterface(obtain, other);
    Parcel remoteParcel = transactForResult(19, obtain);
    boolean result = ParcelUtils.readBoolean(remoteParcel);
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final int getStrokeJointType() throws RemoteException {
    Parcel remoteParcel = transactForResult(10, obtainParcel());
    int result = remoteParcel.readInt();
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final int getPriority() throws RemoteException {
    // Priority is read-only; this proxy has no matching setter.
    Parcel remoteParcel = transactForResult(12, obtainParcel());
    int result = remoteParcel.readInt();
    remoteParcel.recycle();
    return result;
  }

  @Override
  public final void setStrokeColor(int color) throws RemoteException {
    Parcel obtain = obtainParcel();
    obtain.writeInt(color);
    transact(9, obtain);
  }
}
