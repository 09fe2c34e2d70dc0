// Stand-in for com.amap.api.maps.MapView (com.amap.api:3dmap): the served view loads the map's native
// library, which is not here. A plain frame that hands out its map (see AMap) and draws nothing of its own.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) { super(context); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MapView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    /**
     * These lifecycle calls do nothing here, while the SDK's view needs them to run its native
     * map.
     */
    public void onCreate(Bundle state) { }

    public void onResume() { }

    public void onPause() { }

    public void onDestroy() { }

    public void onSaveInstanceState(Bundle state) { }
}
