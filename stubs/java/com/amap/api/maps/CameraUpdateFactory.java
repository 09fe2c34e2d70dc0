// Stand-in for com.amap.api.maps.CameraUpdateFactory (com.amap.api:3dmap): camera moves for the stand-in map.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
