// Stand-in for com.amap.api.maps.UiSettings (com.amap.api:3dmap): the stand-in map's control switches, kept only.
package com.amap.api.maps;

public final class UiSettings {
    /**
     * Nothing here reads these flags or draws a map, unlike AMap's UiSettings.
     */
    private boolean zoomControls = true, myLocationButton, scaleControls, tiltGestures = true;

    UiSettings() { }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }

    public void setScaleControlsEnabled(boolean enabled) { scaleControls = enabled; }

    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
}
