/*
 * Holds a location's title, address text, longitude, latitude and preview image file name, with a
 * Gson fromJSON parser. Every field has a getter and a setter.
 */
package com.mivator.channel.app.im.logic.chat_root.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 位置消息（类型8）的内容：标题、地址、经纬度与地图预览图的文件名。
 */
public class LocationMeta implements Serializable {
    private String locationTitle;
    private String locationContent;
    /**
     * Gson leaves longitude and latitude at 0.0 when the JSON has no key for them.
     */
    private double longitude;
    private double latitude;
    /**
     * Gson matches JSON keys to field names, so the key must be spelled exactly as this field is.
     */
    private String prewviewImgFileName;

    /**
     * Returns null when parsing throws, so callers must check the result.
     */
    public static LocationMeta fromJSON(String json) {
        try {
            return new Gson().fromJson(json, LocationMeta.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public void setLocationTitle(String locationTitle) {
        this.locationTitle = locationTitle;
    }

    public String getLocationContent() {
        return locationContent;
    }

    public void setLocationContent(String locationContent) {
        this.locationContent = locationContent;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getPrewviewImgFileName() {
        return prewviewImgFileName;
    }

    public void setPrewviewImgFileName(String prewviewImgFileName) {
        this.prewviewImgFileName = prewviewImgFileName;
    }
}
