/*
 * Static helpers for location messages. locationToPoiItem and regeocodeToPoiItem turn AMap results
 * into GetLocationPOIEntity places. getErrorMessage maps search result codes to text. The
 * preview-image helpers name and save map snapshots as JPEG files in a cache subdirectory.
 * UploadPreviewImageTask later uploads a saved snapshot, given its path and file name. toPoiItem
 * and getErrorInfo only forward to the matching methods.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mivator.channel.app.im.logic.chat_root.sendlocation.impl.GetLocationPOIEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 位置消息的工具：定位/逆地理结果转成地点、查询错误码的提示文字、地图预览图的保存与上传。
 */
public class LocationUtils {
    private static final String TAG = LocationUtils.class.getSimpleName();

    /** 定位结果转成地点（标题取POI名或地址） */
    public static PoiItem locationToPoiItem(AMapLocation location) {
        if (location == null) return null;
        // A null or empty POI name falls back to the address, so a location without a POI is
        // titled by its address.
        String title = location.getPoiName() != null && !location.getPoiName().isEmpty() ? location.getPoiName() : location.getAddress();
        // The address is also passed as the last argument, so it equals the title when there is no
        // POI name.
        return new GetLocationPOIEntity("my_location", new LatLonPoint(location.getLatitude(), location.getLongitude()), title, location.getAddress());
    }

    public static PoiItem toPoiItem(AMapLocation location) {
        return locationToPoiItem(location);
    }

    /** 逆地理编码结果（地图中心点）转成地点 */
    public static PoiItem regeocodeToPoiItem(RegeocodeResult result) {
        // Returns null when the result or its address is missing, just as a null location does
        // above.
        if (result == null || result.getRegeocodeAddress() == null) return null;
        RegeocodeAddress a = result.getRegeocodeAddress();
        // The point comes from the query that was sent, not from the answer; without a query it is
        // null.
        LatLonPoint p = result.getRegeocodeQuery() != null ? result.getRegeocodeQuery().getPoint() : null;
        // The first nearby POI gives the title; with no POIs the formatted address is used.
        String title = a.getPois() != null && !a.getPois().isEmpty() ? a.getPois().get(0).getTitle() : a.getFormatAddress();
        return new GetLocationPOIEntity("center", p, title, a.getFormatAddress());
    }

    /** 地点查询（逆地理、POI搜索）结果码的提示文字；1000为成功 */
    public static String getErrorMessage(int code) {
        switch (code) {
            case 1000: return "成功";
            case 1802: return "网络连接超时，请稍后再试";
            case 1804: case 1806: return "网络连接失败，请检查网络后再试";
            // Several codes share one message. Any code not listed, for example 1100, gets the
            // generic text with the code in brackets.
            case 1001: case 1002: case 1008: case 1012: return "位置服务鉴权失败";
            case 1901: return "查询参数错误";
            default: return "查询地点失败（" + code + "）";
        }
    }

    public static String getErrorInfo(int code) {
        return getErrorMessage(code);
    }

    /** 新的地图预览图文件名 */
    public static String createPreviewImageFileName() {
        // The name uses a millisecond timestamp, so two calls in the same millisecond return the
        // same name and the second save overwrites the first.
        return "loc_" + System.currentTimeMillis() + ".jpg";
    }

    /** 地图预览图的本地目录 */
    public static File getPreviewDir() {
        android.content.Context ctx = ChatManager.getContext();
        // Without an app context, the system temporary directory is used as the base.
        File dir = ctx != null ? new File(ctx.getCacheDir(), "im/location") : new File(System.getProperty("java.io.tmpdir"), "im/location");
        // If the directory cannot be created, opening the file later throws, and saveMapScreenShot
        // returns false.
        dir.mkdirs();
        return dir;
    }

    /**
     * 保存地图截图.
     *
     * @param status 截图状态（0表示地图未渲染完成，仍保存）
     * @return {Boolean 是否成功, File 保存的文件}
     */
    public static Object[] saveMapScreenShot(Bitmap bitmap, int status, String title, String fileName) {
        // Every return value has two elements: index 0 is the Boolean and index 1 is the File or
        // null.
        if (bitmap == null || fileName == null) return new Object[]{false, null};
        File f = new File(getPreviewDir(), fileName);
        // try-with-resources closes the stream on both success and failure.
        try (OutputStream out = new FileOutputStream(f)) {
            // JPEG at quality 80. When compress returns false, the File is still returned at index
            // 1.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return new Object[]{ok, f};
        } catch (Exception e) {
            Log.w(TAG, "保存地图截图失败：" + title, e);
            return new Object[]{false, null};
        }
    }

    /** 在后台上传地图预览图：参数为（本地路径，文件名） */
    public static class UploadPreviewImageTask extends AsyncTask<String, Integer, Boolean> {
        private final ChatManager chatManager;

        public UploadPreviewImageTask(ChatManager chatManager) {
            this.chatManager = chatManager;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the local path and params[1] the file name; fewer than two params
            // throws.
            return ChatFileTransfer.upload(new File(params[0]), params[1]);
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // A null result is treated as a failure, the same as false.
            if (!Boolean.TRUE.equals(ok)) Log.w(TAG, "位置预览图上传失败");
        }
    }
}
