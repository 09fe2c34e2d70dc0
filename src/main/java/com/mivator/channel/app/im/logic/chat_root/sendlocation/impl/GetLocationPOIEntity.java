/*
 * A PoiItem built from a located point that also keeps the address it was created with and returns
 * it from getAddress.
 */
package com.mivator.channel.app.im.logic.chat_root.sendlocation.impl;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * 由定位或逆地理编码得到的位置（不是搜索出的POI），自带完整地址。
 */
public class GetLocationPOIEntity extends PoiItem {
    private final String address;

    public GetLocationPOIEntity(String id, LatLonPoint point, String title, String address) {
        super(id, point, title, address);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
