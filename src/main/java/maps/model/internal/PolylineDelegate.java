/*
 * Declares the calls a polyline delegate answers; each can fail with RemoteException when crossing
 * a binder. Points, pattern, color, width, start and end caps, joint type, geodesic, z-index, tag,
 * clickable and visible each have a setter paired with a getter. getId is read-only, and remove
 * has no counterpart.
 */
package maps.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface PolylineDelegate extends IInterface {
  void setJointType(int jointType) throws RemoteException;

  Cap getStartCap() throws RemoteException;

  List<LatLng> getPoints() throws RemoteException;

  void setGeodesic(boolean geodesic) throws RemoteException;

  List<PatternItem> getPattern() throws RemoteException;

  /**
   * Caps are passed as Cap objects and set separately for the start and the end of the line.
   */
  void setStartCap(Cap startCap) throws RemoteException;

  void setPoints(List<LatLng> points) throws RemoteException;

  int getJointType() throws RemoteException;

  void setColor(int color) throws RemoteException;

  void setEndCap(Cap endCap) throws RemoteException;

  void setWidth(float width) throws RemoteException;

  void setTag(IObjectWrapper tag) throws RemoteException;

  int getColor() throws RemoteException;

  void setZIndex(float zIndex) throws RemoteException;

  void setPattern(List<PatternItem> pattern) throws RemoteException;

  float getZIndex() throws RemoteException;

  IObjectWrapper getTag() throws RemoteException;

  boolean isGeodesic() throws RemoteException;

  String getId() throws RemoteException;

  float getWidth() throws RemoteException;

  boolean isClickable() throws RemoteException;

  boolean isVisible() throws RemoteException;

  void setClickable(boolean clickable) throws RemoteException;

  /**
   * A second int getter for the joint type sits beside getJointType; this interface does not say
   * how their values differ.
   */
  int getJointTypeValue() throws RemoteException;

  boolean isSameDelegate(PolylineDelegate other) throws RemoteException;

  Cap getEndCap() throws RemoteException;

  void remove() throws RemoteException;

  void setVisible(boolean visible) throws RemoteException;
}
