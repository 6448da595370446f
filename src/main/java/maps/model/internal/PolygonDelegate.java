/*
 * Declares the calls a client makes on one remote polygon. Every call may cross a process
 * boundary, so each can throw RemoteException. Most state comes as setter and getter pairs:
 * outline points, holes, the geodesic flag, fill and stroke colours, stroke width, pattern and
 * joint type, z-index, visibility, clickability, and an opaque tag carried as an IObjectWrapper.
 * remove, getId, getPriority and isSameDelegate, which compares this delegate with another one,
 * have no counterpart. Holes travel as a raw List, so neither setHoles nor getHoles fixes their
 * element type.
 */
package maps.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

/**
 * Binder interface for a remote polygon: its outline, holes, stroke, fill and state.
 */
public interface PolygonDelegate extends IInterface {
  List<LatLng> getPoints() throws RemoteException;

  @SuppressWarnings("rawtypes")
  void setHoles(List holes) throws RemoteException;

  void setGeodesic(boolean geodesic) throws RemoteException;

  void setPoints(List<LatLng> points) throws RemoteException;

  int getFillColor() throws RemoteException;

  void setTag(IObjectWrapper tag) throws RemoteException;

  void setStrokePattern(List<PatternItem> strokePattern) throws RemoteException;

  int getStrokeColor() throws RemoteException;

  void setStrokeWidth(float width) throws RemoteException;

  float getStrokeWidth() throws RemoteException;

  IObjectWrapper getTag() throws RemoteException;

  boolean isGeodesic() throws RemoteException;

  String getId() throws RemoteException;

  boolean isClickable() throws RemoteException;

  boolean isVisible() throws RemoteException;

  void setClickable(boolean clickable) throws RemoteException;

  List<PatternItem> getStrokePattern() throws RemoteException;

  void setFillColor(int color) throws RemoteException;

  void setZIndex(float zIndex) throws RemoteException;

  void remove() throws RemoteException;

  float getZIndex() throws RemoteException;

  @SuppressWarnings("rawtypes")
  List getHoles() throws RemoteException;

  void setVisible(boolean visible) throws RemoteException;

  void setStrokeJointType(int jointType) throws RemoteException;

  boolean isSameDelegate(PolygonDelegate other) throws RemoteException;

  int getStrokeJointType() throws RemoteException;

  int getPriority() throws RemoteException;

  void setStrokeColor(int color) throws RemoteException;
}
