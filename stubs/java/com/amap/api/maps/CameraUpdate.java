// Stand-in for com.amap.api.maps.CameraUpdate (com.amap.api:3dmap; the served one wraps the native map's
// message): where the stand-in map's camera goes.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
