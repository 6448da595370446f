// Stand-in for AMap 3D SDK's com.amap.api.maps.CameraUpdate: a full camera position or a new centre only.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;

    CameraUpdate(CameraPosition position, LatLng target) {
        this.position = position;
        this.target = target;
    }

    CameraPosition apply(CameraPosition current) {
        if (position != null) return position;
        if (current == null) return new CameraPosition(target, 10f, 0f, 0f);
        return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
    }
}
