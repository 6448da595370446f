// Stand-in for AMap 3D SDK's com.amap.api.maps.model.Marker: one marker kept on its AMap until removed.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> owner;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void showInfoWindow() {
        // Only sets a flag; no window is drawn.
        infoWindowShown = options.title != null || options.snippet != null;
    }

    public void remove() {
        owner.remove(this);
        infoWindowShown = false;
    }

    public void destroy() {
        remove();
    }
}
