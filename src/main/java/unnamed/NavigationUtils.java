/*
 * Opens a driving route in one of three third-party map apps and offers a popup to choose among
 * them. Each open* method builds that app's URI from start and end coordinates and descriptions,
 * pins the intent to the app's package and starts it. open() does no check of its own, so callers
 * use the is*Installed checks to decide what to offer. The popup only wires buttons to the
 * caller's listener, which tells the choices apart by button id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivator.channel.app.R;

/**
 * 调用第三方地图应用导航到某位置（腾讯、百度、高德），以及让用户选择用哪个。
 */
public class NavigationUtils {
    /**
     * Each package name serves both for the install check and for pinning the intent, so the URI
     * goes only to that app.
     */
    private static final String PKG_TENCENT = "com.tencent.map";
    private static final String PKG_BAIDU = "com.baidu.BaiduMap";
    private static final String PKG_GAODE = "com.autonavi.minimap";

    public static boolean isTencentMapInstalled(Context context) {
        return isInstalled(context, PKG_TENCENT);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstalled(context, PKG_BAIDU);
    }

    public static boolean isGaodeMapInstalled(Context context) {
        return isInstalled(context, PKG_GAODE);
    }

    /**
     * An app counts as installed when the package manager returns its info; a not-found package
     * gives false.
     */
    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openTencentNavigation(Activity activity, double fromLat, double fromLng, String fromDesc, double toLat, double toLng, String toDesc) {
        // Descriptions are URL-encoded while coordinates are appended as plain doubles, e.g. 39.9
        // and 116.4 become "39.9,116.4".
        String uri = "qqmap://map/routeplan?type=drive&from=" + enc(fromDesc) + "&fromcoord=" + fromLat + "," + fromLng
                + "&to=" + enc(toDesc) + "&tocoord=" + toLat + "," + toLng;
        open(activity, uri, PKG_TENCENT);
    }

    public static void openBaiduNavigation(Activity activity, double fromLat, double fromLng, String fromDesc, double toLat, double toLng, String toDesc) {
        // Origin and destination each give latitude,longitude followed by a name after '|';
        // coord_type declares the coordinate system of the values passed.
        String uri = "baidumap://map/direction?origin=latlng:" + fromLat + "," + fromLng + "|name:" + enc(fromDesc)
                + "&destination=latlng:" + toLat + "," + toLng + "|name:" + enc(toDesc) + "&coord_type=gcj02&mode=driving";
        open(activity, uri, PKG_BAIDU);
    }

    public static void openGaodeNavigation(Activity activity, double fromLat, double fromLng, String fromDesc, double toLat, double toLng, String toDesc) {
        String uri = "amapuri://route/plan/?slat=" + fromLat + "&slon=" + fromLng + "&sname=" + enc(fromDesc)
                + "&dlat=" + toLat + "&dlon=" + toLng + "&dname=" + enc(toDesc) + "&dev=0&t=0";
        open(activity, uri, PKG_GAODE);
    }

    private static String enc(String s) {
        // A null description becomes empty, so the parameter is still present with no value.
        return Uri.encode(s == null ? "" : s);
    }

    /** 应用未安装时抛出ActivityNotFoundException，由调用者提示 */
    private static void open(Activity activity, String uri, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        activity.startActivity(intent);
    }

    /**
     * 选择导航应用的底部弹窗：三个按钮（id为chatting_location_goto_3rdnavi_*）与取消。
     */
    public static class NavigationChoicePopup extends PopupWindow {

        /**
         * Builds a vertical white list of full-width buttons: the three map choices call
         * itemsOnClick, while cancel only dismisses.
         */
        public NavigationChoicePopup(Activity activity, View.OnClickListener itemsOnClick) {
            super(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            addButton(layout, activity, R.id.chatting_location_goto_3rdnavi_choice_dialog_btn_tencent, "腾讯地图", itemsOnClick);
            addButton(layout, activity, R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_baidu, "百度地图", itemsOnClick);
            addButton(layout, activity, R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_gaode, "高德地图", itemsOnClick);
            addButton(layout, activity, View.NO_ID, "取消", v -> dismiss());
            setContentView(layout);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Being focusable and outside-touchable lets a tap outside close the popup; the
            // background drawable is fully transparent (color 0).
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0));
        }

        private static void addButton(LinearLayout layout, Activity activity, int id, String text, View.OnClickListener l) {
            Button b = new Button(activity);
            b.setId(id);
            b.setText(text);
            b.setOnClickListener(l);
            layout.addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
