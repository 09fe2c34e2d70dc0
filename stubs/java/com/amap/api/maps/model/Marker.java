// Stand-in for com.amap.api.maps.model.Marker (com.amap.api:3dmap; the served one lives in the native map's
// overlay layer): a marker of the stand-in map, with its position and visibility.
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;
    private boolean visible = true;

    public Marker(LatLng position) { this.position = position; }

    public void setPosition(LatLng position) { this.position = position; }

    /**
     * Visibility is only stored, and nothing is drawn.
     */
    public void setVisible(boolean visible) { this.visible = visible; }
}
