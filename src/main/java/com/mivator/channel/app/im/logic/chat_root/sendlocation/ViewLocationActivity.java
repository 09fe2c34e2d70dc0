/*
 * Shows one shared location, read from the launching intent, as a pinned point on an AMap map with
 * its title and description. The user can recentre on it or open an external navigation app routed
 * from the device's own position to that point. The device position comes from LocationHelper,
 * which is started only after the location permission is granted; its last fix is read when a
 * navigation app is picked. The activity's onCreate, onResume, onPause, onSaveInstanceState and
 * onDestroy are each forwarded to the MapView. zoomLevel is shared state: the camera listener
 * records the user's zoom so that later recentring keeps it.
 */
package com.mivator.channel.app.im.logic.chat_root.sendlocation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.LocationHelper;
import unnamed.PermissionHelper;
import unnamed.LocationUtils;
import unnamed.NavigationUtils;
import unnamed.ActivityIntents;
import unnamed.DeviceUtils;
import unnamed.StringUtils2;

/**
 * 查看位置activity
 *
 */
public class ViewLocationActivity extends DataLoadableActivity
{
	public final String tag = SearchLocationActivity.class.getSimpleName();

	/**
	 * Source of the device's own position, used only as the origin of a navigation route.
	 */
	public LocationHelper locationHelper;

	/**
	 * The first LocationMeta read from the intent; the pin, the texts and the navigation target
	 * all come from it.
	 */
	public LocationMeta locationMeta;
	/**
	 * Built lazily on first use and reused for later taps.
	 */
	public NavigationUtils.NavigationChoicePopup navDialog = null;
	public Button rightButton= null;

	public AMap aMap;
	public MapView mapView;
	public ImageView navigateView;
	public ImageView myLocationView;
	public TextView titleView;
	public TextView messageView;

	public Marker marker;

	/**
	 * Starting zoom for camera moves; replaced by the actual zoom after each finished camera
	 * change.
	 */
	public float zoomLevel = 14;

	@Override
	public DataFromServer fetchData(String... params)
	{
		return null;
	}

	@Override
	public void initDataFromIntent()
	{
		Intent intent = getIntent();
		locationMeta = (LocationMeta) ActivityIntents.readLocationMeta(intent).get(0);
	}

	@Override
	public void initListeners()
	{
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

			@Override
			public void onCameraChange(CameraPosition arg0)
			{
			}

			@Override
			public void onCameraChangeFinish(CameraPosition curPosition)
			{
				// Any finished camera move, including a recentre, turns the icon back to black,
				// and the zoom is remembered so moveToLocation keeps it. For example, pinch to
				// zoom 17, tap the recentre icon, and the camera returns to the pin at 17 rather
				// than 14.
				if (curPosition != null)
				{
					myLocationView.setImageResource(R.drawable.chatting_location_gps_black);
					zoomLevel = curPosition.zoom;
				}
			}
		});

		// 移到所查看的位置点
		myLocationView.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v)
			{
				// Red marks the recentre in progress; the animation's own camera-finish callback
				// switches it back to black.
				myLocationView.setImageResource(R.drawable.chatting_location_gps_red);
				if(locationMeta != null)
					moveToLocation(locationMeta.getLatitude(), locationMeta.getLongitude());

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		View.OnClickListener navigateViewOnClickListener = new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v)
			{
				// 选择三方导航软件
				showNavigationDialog();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};

		// The title bar button and the navigation icon open the same chooser.
		rightButton.setOnClickListener(navigateViewOnClickListener);
		navigateView.setOnClickListener(navigateViewOnClickListener);
	}

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		customeTitleBarResId = R.id.chatting_view_location_activity_titleBar;
		setContentView(R.layout.chatting_view_location_activity);

		setTitle("位置信息");
		rightButton = this.getCustomeTitleBar().getRightGeneralButton();
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("");
		rightButton.setBackgroundResource(R.drawable.common_title_btn_more);
		mapView = (MapView) findViewById(R.id.chatting_view_location_activity_map);
		titleView = (TextView)findViewById(R.id.chatting_view_location_activity_tv_title);
		messageView = (TextView)findViewById(R.id.chatting_view_location_activity_tv_message);
		myLocationView = (ImageView) findViewById(R.id.chatting_view_location_activity_iv_back_myself_location);
		navigateView = (ImageView)findViewById(R.id.chatting_view_location_activity_ivNavigationTo);

		locationHelper = new LocationHelper(ViewLocationActivity.this, false)
		{
			@Override
			public void onLog(String info)
			{
				Log.d(tag, "【查看位置】"+info);
			}

			// Only logs the fix; the position itself is read from getLastLocation when navigation
			// starts.
			@Override
			public void onLocationSuccess()
			{
				logMyLocation(false);
			}
		};

		//在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		// 取消放大缩小按钮！
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setMyLocationButtonEnabled(false); // 禁用默认的定位按钮
		aMap.getUiSettings().setScaleControlsEnabled(true); // 显示比例尺
		// 禁用蓝点
		aMap.setMyLocationEnabled(false);
	}

	@Override
	public void onDataLoaded(Object result) { }

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Both calls rely on locationHelper, aMap and locationMeta already being set by the time
		// onCreate reaches them.
		requestLocationPermission();

		updateLocationViews();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Location updates are stopped first, then the map is destroyed, and the helper's
		// resources are released last.
		locationHelper.stopLocation();
		// 销毁地图
		mapView.onDestroy();
		// 释放内存
		locationHelper.destroyLocation();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		//在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
		mapView.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saving the map's state here lets mapView.onCreate(savedInstanceState) restore it when
		// the activity is recreated.
		mapView.onSaveInstanceState(outState);
	}

	public final void logMyLocation(boolean force)
	{
		AMapLocation aMapLocation = locationHelper.getLastLocation();
		Log.i(tag, "【查看位置】已成功定位到我的位置："+aMapLocation);
	}

	public final void placeMarker(double latitude, double longitude)
	{
		// The marker is created once; later calls only move it. The anchor (0.5, 1.0) puts the
		// bottom centre of the pin image on the coordinate, and zIndex 999 draws it above lower
		// overlays.
		if(marker == null)
		{
			marker = aMap.addMarker(new MarkerOptions()
					.position(new LatLng(latitude, longitude))
					.anchor(0.5f, 1.0f)
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.chatting_location_current_pin_icon)))
					.draggable(true)
					.zIndex(999));
		}


		marker.setPosition(new LatLng(latitude, longitude));
		moveToLocation(latitude, longitude);
	}

	public final void updateLocationViews()
	{
		if(this.locationMeta != null)
		{
			double longitude = this.locationMeta.getLongitude();
			double latitude = this.locationMeta.getLatitude();
			// Falls back to a generic string resource when the title is empty, and to a coordinate
			// text when the content is empty. For example, longitude 116.4 and latitude 39.9 give
			// "经度:116.4 纬度:39.9".
			String title = StringUtils2.isEmpty(this.locationMeta.getLocationTitle(), true)?$$(R.string.general_location_desc):this.locationMeta.getLocationTitle();
			String msg = StringUtils2.isEmpty(this.locationMeta.getLocationContent(), true)?"经度:"+longitude+" 纬度:"+latitude:this.locationMeta.getLocationContent();
			titleView.setText(title);
			messageView.setText(msg);

			placeMarker(latitude, longitude);
		}
	}

	public final void showNavigationDialog()
	{
		// Created once; the listener inside reads the current fix and target on every click, so
		// reusing the popup does not keep stale coordinates.
		if(this.navDialog == null)
		{
			View.OnClickListener itemsOnClick = new View.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(View v)
				{
					// 点击后先关闭本对话框
					navDialog.dismiss();
					try
					{
						// 获取当前经纬度坐标
						AMapLocation curLoc = locationHelper.getLastLocation();
						// 当前位置信息
						PoiItem curLocInfo = LocationUtils.toPoiItem(curLoc);
						// Without a fix yet, the origin passed to the navigation app is 0,0 with a
						// null description.
						double curLatitude = 0, curLongitude = 0;
						String curDesc = null;
						if(curLoc != null)
						{
							curLatitude = curLoc.getLatitude();
							curLongitude = curLoc.getLongitude();
							curDesc = curLocInfo != null?curLocInfo.getTitle():null;
						}

						// 问路目的地经纬度
						double toLatitude = 0, toLongitude = 0;
						// Likewise, the destination defaults to 0,0 and null when no locationMeta
						// is set.
						String toDesc = null;
						if(locationMeta != null)
						{
							toLatitude = locationMeta.getLatitude();
							toLongitude = locationMeta.getLongitude();
							toDesc = locationMeta.getLocationTitle();
						}

						Log.d(tag, "【查看位置】正在调用导航，from：[经"+curLongitude+", 纬"+curLatitude+"]，to：[经"+toLongitude+",纬"+toLatitude+"]");
						// The clicked button's id picks the app; each helper is given the same
						// origin and destination values.
						switch (v.getId())
						{
							// 腾讯地图
							case R.id.chatting_location_goto_3rdnavi_choice_dialog_btn_tencent:
							{
								Log.d(tag, "【查看位置】正在进入腾讯地图进行导航，腾讯地图已安装？"+NavigationUtils.isTencentMapInstalled(ViewLocationActivity.this));
								NavigationUtils.openTencentNavigation(ViewLocationActivity.this, curLatitude, curLongitude, curDesc, toLatitude, toLongitude, toDesc);
								break;
							}
							// 百度地图
							case R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_baidu:
							{
								Log.d(tag, "【查看位置】正在进入百度地图进行导航，百度地图已安装？"+NavigationUtils.isBaiduMapInstalled(ViewLocationActivity.this));
								NavigationUtils.openBaiduNavigation(ViewLocationActivity.this, curLatitude, curLongitude, curDesc, toLatitude, toLongitude, toDesc);
								break;
							}
							// 高德地图
							case R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_gaode:
							{
								Log.d(tag, "【查看位置】正在进入高德地图进行导航，高德地图已安装？"+NavigationUtils.isGaodeMapInstalled(ViewLocationActivity.this));
								NavigationUtils.openGaodeNavigation(ViewLocationActivity.this, curLatitude, curLongitude, curDesc, toLatitude, toLongitude, toDesc);
							}
						}
					}
					catch (Exception e)
					{
						// 捕捉以免闪退
						Log.w(tag, e);
						// Any exception while launching is caught, logged and shown as an alert
						// instead of ending the activity.
						WidgetUtils.showAlert(ViewLocationActivity.this, $$(R.string.general_prompt),$$(R.string.get_location_goto_3rd_fail));
					}

					// Tracking runs whether the launch succeeded or failed.
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			};

			navDialog = new NavigationUtils.NavigationChoicePopup(this, itemsOnClick);
		}
		// Placed at the bottom centre of the window, with navigateView as the parent view.
		navDialog.showAtLocation(navigateView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public final void requestLocationPermission()
	{
		PermissionHelper.requestLocationPermission(this, new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				// Location is started only when the permission is granted, so a denied permission
				// leaves no fix for navigation.
				locationHelper.startLocation();
			}
		}, new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				// The denied list is formatted, together with the app name, into the
				// permission-settings message and shown as a warning toast.
				List<String> deniedPermissions = (List<String>) arg;
				String msg = MessageFormat.format(ViewLocationActivity.this.$$(R.string.rb_permission_setting_content), DeviceUtils.getAppName(ViewLocationActivity.this), deniedPermissions);
				Log.w(tag, "【查看位置】"+msg);
				WidgetUtils.showToast(ViewLocationActivity.this, msg, WidgetUtils.ToastType.WARN);
			}
		});
	}

	public final void moveToLocation(double latitude, double longitude)
	{
		// Animates to the point at the remembered zoomLevel; before the map exists this does
		// nothing.
		if (aMap != null)
		{
			// 移到中间
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel));
		}
	}

}
