/*
 * Adapts LocationTracker to the method names that the chat location screen calls. The start, stop
 * and destroy methods forward one to one. A successful update logs the coordinates, then calls the
 * two empty hooks in a fixed order, so a subclass can override either one.
 */
package unnamed;

import android.app.Activity;

/**
 * 聊天位置界面用的定位：在LocationTracker之上提供界面所用的方法名与回调。
 * 定位成功时依次回调onLocationSuccess与onLocationFound，失败时回调onLocationFailed。
 */
public class LocationHelper extends LocationTracker {

    /**
     * @param uploadEnabled 定位成功后是否把位置记入本地设置（"locationInfo"，供搜索地点时参考）
     */
    public LocationHelper(Activity activity, boolean uploadEnabled) {
        super(activity, uploadEnabled);
    }

    @Override
    public void onLocationUpdated() {
        // Logs an empty string instead of coordinates when lastLocation is null, and then calls
        // both hooks anyway.
        onLog("定位成功：" + (lastLocation != null ? lastLocation.getLatitude() + "," + lastLocation.getLongitude() : ""));
        onLocationSuccess();
        onLocationFound();
    }

    @Override
    public void onLocationFailed(String message) {
        // A failure only reaches onLog here; a subclass that overrides this method replaces the
        // logging.
        onLog("定位失败：" + message);
    }

    /** 定位成功（lastLocation已更新） */
    public void onLocationSuccess() {
    }

    /** 定位成功（lastLocation已更新） */
    public void onLocationFound() {
    }

    /** 过程日志 */
    public void onLog(String info) {
    }

    public void startLocation() {
        start();
    }

    public void stopLocation() {
        stop();
    }

    public void destroyLocation() {
        destroy();
    }
}
