/*
 * Wraps an AMap location client to obtain a position for a subclass. The constructor creates the
 * listener and then the client that uses it, start() begins locating, and the listener stops the
 * client on the first callback. A successful fix is stored in lastLocation, optionally uploaded as
 * Gson JSON, and reported through onLocationUpdated. Failures reach onLocationFailed as a
 * user-facing message.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

public abstract class LocationTracker {

    public static final String TAG = "ff0";
    public Activity activity = null;

    public AMapLocationClient locationClient = null;

    public AMapLocationListener locationListener;

    /**
     * When true, each successful fix is sent to LocationUploader under the key "locationInfo".
     */
    public boolean uploadEnabled = false;

    public AMapLocation lastLocation;

    public abstract void onLocationUpdated();

    public abstract void onLocationFailed(String message);

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    public LocationTracker(Activity activity, boolean uploadEnabled) {
        this.activity = activity;
        this.uploadEnabled = uploadEnabled;

        // initListener must run first, because initClient registers the listener field with the
        // client; the reverse order would register null.
        initListener();
        initClient();
    }

    public final AMapLocationClientOption createClientOption() {
        AMapLocationClientOption locationClientOption = null;
        locationClientOption = new AMapLocationClientOption();
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClientOption.setGpsFirst(false);
        locationClientOption.setHttpTimeOut(30000);
        // Sets continuous mode with a 2000 ms interval. The listener still stops the client after
        // the first callback, so each start() yields one result.
        locationClientOption.setInterval(2000);
        locationClientOption.setNeedAddress(true);
        locationClientOption.setOnceLocation(false);
        locationClientOption.setOnceLocationLatest(false);
        // A static call, so the protocol choice is not tied to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        locationClientOption.setSensorEnable(false);
        locationClientOption.setWifiScan(true);
        locationClientOption.setMockEnable(true);

        return locationClientOption;
    }

    public final void initListener() {
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                try {
                    if (location != null) {
                        // Stopping before the result is handled means successes and errors alike
                        // end the session; another attempt needs another start().
                        stop();
                        // An error code of 0 counts as success; any other code is turned into a
                        // message by LocationErrorMapper.
                        if (location.getErrorCode() == 0) {
                            lastLocation = location;
                            if (uploadEnabled) {
                                LocationUploader.uploadLocation(activity, "locationInfo", new Gson().toJson(lastLocation));
                            }
                            onLocationUpdated();
                        } else {
                            Log.e(TAG, "【位置消息】location Error, ErrCode:"
                                            + location.getErrorCode() + ", errInfo:"
                                            + location.getErrorInfo());
                            onLocationFailed(LocationErrorMapper.mapErrorCode(location.getErrorCode()));
                        }
                    } else {
                        onLocationFailed("获取位置的过程发生了错误，请稍后再试(loc==null)。");
                    }
                } catch (Exception e) {
                    Log.w(TAG, e);
                    onLocationFailed("获取位置的过程发生了错误，请稍后再试。");
                }
            }
        };
    }

    public final void initClient() {
        // Creates the client only once; later calls, including the one in each start(), reuse it.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity.getApplicationContext());
            locationClient.setLocationOption(createClientOption());
            locationClient.setLocationListener(locationListener);
        }
    }

    public void destroy() {
        // 销毁定位客户端。
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    public void start() {
        initClient();
        locationClient.startLocation();
    }

    public void stop() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }
}
