/*
 * Declares the calls a circle delegate answers, whether served locally or through CircleProxy.
 * Each setter has a matching getter: radius, center, stroke and fill colors, stroke width and
 * pattern, z-index, tag, clickable and visible. getId and getPriority are read-only, and remove
 * has no counterpart.
 */
package maps.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface CircleDelegate extends IInterface {
  /**
   * Takes another CircleDelegate so that the implementation does the comparison rather than Java
   * reference equality, since a proxy and the object it reaches are different Java objects.
   */
  boolean isSameDelegate(CircleDelegate other) throws RemoteException;

  void setTag(IObjectWrapper tag) throws RemoteException;

  void setStrokePattern(List<PatternItem> strokePattern) throws RemoteException;

  void setRadius(double radius) throws RemoteException;

  int getStrokeColor() throws RemoteException;

  void setStrokeWidth(float width) throws RemoteException;

  float getStrokeWidth() throws RemoteException;

  IObjectWrapper getTag() throws RemoteException;

  String getId() throws RemoteException;

  double getRadius() throws RemoteException;

  boolean isClickable() throws RemoteException;

  void setCenter(LatLng center) throws RemoteException;

  boolean isVisible() throws RemoteException;

  void setClickable(boolean clickable) throws RemoteException;

  List<PatternItem> getStrokePattern() throws RemoteException;

  void setStrokeColor(int color) throws RemoteException;

  void setZIndex(float zIndex) throws RemoteException;

  void remove() throws RemoteException;

  float getZIndex() throws RemoteException;

  void setVisible(boolean visible) throws RemoteException;

  int getPriority() throws RemoteException;

  LatLng getCenter() throws RemoteException;

  int getFillColor() throws RemoteException;

  void setFillColor(int color) throws RemoteException;
}
