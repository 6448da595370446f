/*
 * Declares the calls a ground-overlay delegate answers; each can fail with RemoteException when
 * served across a binder.
 */
package maps.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface GroundOverlayDelegate extends IInterface {
  void setBearing(float bearing) throws RemoteException;

  boolean isSameDelegate(GroundOverlayDelegate other) throws RemoteException;

  /**
   * The image arrives as an IObjectWrapper handle, such as one returned by
   * BitmapDescriptorFactoryDelegate, and this interface has no getter for it.
   */
  void setImage(IObjectWrapper image) throws RemoteException;

  void setTransparency(float transparency) throws RemoteException;

  void setBounds(LatLngBounds bounds) throws RemoteException;

  /**
   * The anchor is set as a pair of floats in one call and has no getter in this interface.
   */
  void setAnchor(float anchorU, float anchorV) throws RemoteException;

  void setHeight(float height) throws RemoteException;

  float getBearing() throws RemoteException;

  void setTag(IObjectWrapper tag) throws RemoteException;

  void setPosition(LatLng position) throws RemoteException;

  float getTransparency() throws RemoteException;

  /**
   * Priority and id are read-only in this interface.
   */
  int getPriority() throws RemoteException;

  void setZIndex(float zIndex) throws RemoteException;

  float getZIndex() throws RemoteException;

  IObjectWrapper getTag() throws RemoteException;

  LatLngBounds getBounds() throws RemoteException;

  float getHeight() throws RemoteException;

  String getId() throws RemoteException;

  LatLng getPosition() throws RemoteException;

  /**
   * Width has a getter but no setter here, unlike height, which has both.
   */
  float getWidth() throws RemoteException;

  boolean isClickable() throws RemoteException;

  boolean isVisible() throws RemoteException;

  void setClickable(boolean clickable) throws RemoteException;

  void remove() throws RemoteException;

  void setVisible(boolean visible) throws RemoteException;
}
