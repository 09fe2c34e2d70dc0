/*
 * A map screen for picking a location to send in a chat. Once the location permission is granted,
 * the location helper starts. A fix runs locateAndSearch, which centres the camera, places the
 * marker and loads nearby points into the list. After that, each camera move by the user
 * reverse-geocodes the new centre and refills the list. Tapping a row moves the camera, and the
 * search button opens SearchLocationActivity, whose pick comes back through onActivityResult. Send
 * takes a screenshot of the map as a preview image and returns the selected LocationMeta to the
 * caller. selectedPoi, followLocation, poiQuery and page/maxPage are shared by these paths.
 */
package com.mivator.channel.app.im.logic.chat_root.sendlocation;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta;
import com.mivator.channel.app.im.logic.chat_root.sendlocation.impl.GetLocationPOIListUIWrapper;
import com.mivator.channel.app.im.logic.chat_root.sendlocation.impl.GetLocationPOIListUIWrapper.ContentType;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.LocationHelper;
import unnamed.OnPoiItemClickListener;
import unnamed.PermissionHelper;
import unnamed.LocationUtils;
import unnamed.BroadcastHelper;
import unnamed.ChatManager;
import unnamed.DeviceUtils;

public class GetLocationActivity extends DataLoadableActivity {
    public final static String TAG = GetLocationActivity.class.getSimpleName();

    /**
     * 坐标+对坐标的可读描述信息
     */
    public PoiItem selectedPoi;

    /**
     * Created lazily by updateCenterMarker on the first locateAndSearch and then only moved. Send
     * hides it so it stays out of the screenshot.
     */
    public Marker centerMarker;

    public MapView mapView;
    public AMap aMap;
    public Button leftButton;
    public Button rightButton;
    public ImageView locateButton;
    public ImageView centerPin;
    public ObjectAnimator pinAnimator;
    /**
     * Gates reverse geocoding on camera moves. Code that moves the camera itself sets this to
     * false, so the first camera-finish event afterwards is skipped and turns it back to true.
     * Later pans by the user then trigger a reverse geocode.
     */
    public boolean followLocation = false;
    /**
     * Starts at 14 and tracks the zoom the user leaves the map at, so animateCameraTo keeps the
     * user's zoom instead of resetting it.
     */
    public float zoomLevel = 14.0f;
    public GetLocationPOIListUIWrapper poiListWrapper;

    /**
     * Replaced on every searchPoi call. PoiSearchCallback compares each result's query against it,
     * so responses to older queries are dropped.
     */
    public PoiSearch.Query poiQuery;
    /**
     * page is the zero-based page requested last. maxPage is the page count from the latest
     * successful result and stays 0 until one arrives, so the first new search (page 0) always
     * runs.
     */
    public int page;
    public int maxPage;
    public PoiSearch poiSearch;

    public PoiSearchCallback poiSearchListener;// 搜索兴趣点的回调监听器

    public GeocodeSearch.OnGeocodeSearchListener geocodeListener;

    public LocationHelper locationProvider;

    public View.OnClickListener clickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerPermissionObservers is called here, but its grant callback dereferences
        // locationProvider, which initViews creates. It relies on initViews having run before the
        // user answers the permission prompt.
        super.onCreate(savedInstanceState);
        // request permission.
        registerPermissionObservers();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        customeTitleBarResId = R.id.chatting_get_location_activity_titleBar;
        setContentView(R.layout.chatting_get_location_activity2);
        setTitle("选择位置");
        leftButton = getCustomeTitleBar().getLeftGeneralButton();
        rightButton = getCustomeTitleBar().getRightGeneralButton();
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextSize(16);// sp
        WidgetUtils.setMargins(rightButton, 0, 0, WidgetUtils.dip2px(this, 15), 0);
        WidgetUtils.setHeight(rightButton, WidgetUtils.dip2px(this, 32));
        rightButton.setText("发送");
        // Send starts disabled and is only enabled once a list row is selected, through
        // afterClickListItems.
        setSendButtonEnabled(false);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setBackgroundResource(R.drawable.common_title_btn_search);

        mapView = findViewById(R.id.chatting_get_location_activity_map);
        locateButton = findViewById(R.id.chatting_get_location_activity_iv_back_myself_location);
        centerPin = findViewById(R.id.chatting_get_location_activity_iv_center_pin);

        poiListWrapper = new GetLocationPOIListUIWrapper(this) {
            @Override
            public void afterClickListItems() {
                // This value is the selected row index, not a count. Any value of 0 or more means
                // a row is selected and enables Send.
                int selectedCount = this.poiItemRowWrapper.getSelectedIndex();
                setSendButtonEnabled(selectedCount >= 0);
            }
        };

        locationProvider = new LocationHelper(this, false) {
            @Override
            public void onLocationFound() {
                // This callback fires both on the first fix and when the locate button asks for a
                // fix that was not yet available.
                locateAndSearch();
            }

            @Override
            public void onLocationFailed(String errorDetail) {
                poiListWrapper.showMessage(errorDetail);
            }
        };

        // MapView must receive onCreate with the saved state before getMap is used. Later
        // lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        //实例化AMap
        aMap = mapView.getMap();
        UiSettings mapSettings = aMap.getUiSettings();
        mapSettings.setZoomControlsEnabled(false);
        mapSettings.setMyLocationButtonEnabled(false);
        mapSettings.setScaleControlsEnabled(true);
        aMap.setMyLocationEnabled(false);

        UiSettings settings = aMap.getUiSettings();
        settings.setTiltGesturesEnabled(true);// 是否启用倾斜手势

        // 创建动画
        pinAnimator = ObjectAnimator.ofFloat(centerPin, "translationY", 0f, -80f, 0f);
        pinAnimator.setDuration(800);
    }

    /**
     * 禁用“发送按钮”。
     */
    public final void disableSendButton() {
        // The background is cleared and the text dimmed to half-transparent white, so the disabled
        // state is visible as well as non-clickable.
        rightButton.setBackground(null);
        rightButton.setTextColor(getResources().getColor(R.color.white_50transparent));
        rightButton.setEnabled(false);
    }

    /**
     * “发送按钮”的状态设置。
     *
     * @param enable
     */
    public final void setSendButtonEnabled(boolean enable) {
        // Enabling switches the text to the accent colour, and disabling delegates to
        // disableSendButton, so both states reset the same properties.
        if (enable) {
            rightButton.setBackground(null);
            rightButton.setTextColor(getResources().getColor(R.color.color_CD4444));
            rightButton.setEnabled(true);
        } else {
            disableSendButton();
        }
    }

    @Override
    public void initListeners() {
        this.aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Example: the user taps a list row, so followLocation becomes false and the
                // camera animates. That animation's finish skips the geocode and flips the flag to
                // true. The user then drags the map, and this finish reverse-geocodes the new
                // centre.
                AMapLocation currentLocation = locationProvider.getLastLocation();
                // 只有先有了当前位置，地图移动后才需要更改右上角的按钮图片
                if (currentLocation != null) {
                    if (cameraPosition != null && followLocation) {
                        locateButton.setImageResource(R.drawable.chatting_location_gps_black);
                        // Only user-driven moves reach this line, so zoomLevel ends up as the zoom
                        // the user chose.
                        zoomLevel = cameraPosition.zoom;
                        LatLng target = cameraPosition.target;
                        reverseGeocode(target.latitude, target.longitude);
                        // 播放动画
                        playPinAnimationIfIdle();
                    }
                }

                // 第一次移动，说明用户想操作地图
                if (!followLocation) {
                    followLocation = true;
                }
            }
        });
        this.aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the map counts as the user taking control, so the next camera-finish
                // event reverse-geocodes even if the app had just moved the camera.
                followLocation = true;
            }
        });

        poiSearchListener = new PoiSearchCallback();

        geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                Log.w(TAG, ">>>>>>>>>>> onRegeocodeSearched 返回了，i=" + i);

                // Status 1000 is treated as success. Any other code is turned into a readable
                // message by LocationUtils.getErrorMessage.
                if (i == 1000) {
                    if (regeocodeResult != null) {
                        poiListWrapper.setContentType(ContentType.data);
                        // The reverse-geocoded centre itself becomes a PoiItem. It is put at row 0
                        // ahead of the nearby points and selected by default.
                        selectedPoi = LocationUtils.regeocodeToPoiItem(regeocodeResult);

                        List<PoiItem> data = poiListWrapper.getPoiItems();
                        if (data != null) {
                            data.clear();
                        }

                        // 展示此位置附近的地址
                        data.addAll(regeocodeResult.getRegeocodeAddress().getPois());

                        if (selectedPoi != null) {
                            // 将要准备发送的坐标信息放到结果中显示
                            data.add(0, selectedPoi);
                        }
                        poiListWrapper.notifyDataSetChanged();
                        poiListWrapper.getPoiItemRowWrapper().setSelectedIndex(0);
                    } else {
                        poiListWrapper.showMessage("返回的结果为空");
                    }
                } else {
                    poiListWrapper.showMessage(LocationUtils.getErrorMessage(i));
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        };

        // A list row's index is looked up in the same list the adapter shows. A bad index or a
        // missing coordinate throws, and the catch turns that into a toast.
        this.poiListWrapper.getPoiItemRowWrapper().setOnItemClickListener(new OnPoiItemClickListener() {
            @Override
            public void onItemClick(int index) {
                try {
                    // Clearing the flag makes the camera move that follows skip reverse geocoding,
                    // so choosing a row does not replace the list the user is picking from.
                    followLocation = false;
                    locateButton.setImageResource(R.drawable.chatting_location_gps_black);

                    PoiItem poiItem = poiListWrapper.getPoiItems().get(index);
                    animateCameraTo(poiItem.getLatLonPoint().getLatitude(),
                            poiItem.getLatLonPoint().getLongitude());
                } catch (Exception e) {
                    Log.w(TAG, e);
                    Toast.makeText(GetLocationActivity.this, "未知错误！", Toast.LENGTH_LONG).show();
                }
            }
        });

        // One listener serves the search, locate and send buttons and tells them apart by view id.
        this.clickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                List<PoiItem> poiItems = poiListWrapper.getPoiItems();
                int id = v.getId();
                if (id == R.id.widget_title_left_generalBtn) {
                    // 【首页】左上角的搜索按钮
                    Intent intent = new Intent(GetLocationActivity.this, SearchLocationActivity.class);
                    // Request code 1012 is what onActivityResult checks for the search screen's
                    // reply.
                    startActivityForResult(intent, 1012);
                } else if (id == R.id.chatting_get_location_activity_iv_back_myself_location) {
                    // 【首页】右上角的回到我的位置按钮
                    locateButton.setImageResource(R.drawable.chatting_location_gps_red);
                    // Without a fix, the locate button starts locating and lets onLocationFound
                    // call locateAndSearch. With a fix, it recentres on the cached location
                    // straight away.
                    if (locationProvider.getLastLocation() == null) {
                        locationProvider.startLocation();
                    } else {
                        // 【首页】将地图移动到我的位置
                        locateAndSearch();
                    }
                } else if (id == R.id.widget_title_right_generalBtn) {
                    // 以当前地图画面截图作为位置预览图，截图前先隐藏中心位置的标记点，避免其被截进预览图中
                    final LocationMeta meta = poiListWrapper.getPoiItemRowWrapper().getSelectedLocationMeta();
                    Log.w(TAG, "【位置截图】AAAAAA");
                    final String prewviewImgFileName = LocationUtils.createPreviewImageFileName();
                    meta.setPrewviewImgFileName(prewviewImgFileName);
                    if(prewviewImgFileName != null) {
                        centerMarker.setVisible(false);
                        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                            @Override
                            public void onMapScreenShot(Bitmap bitmap) {
                            }

                            /**
                             * 回调view的截图方法，bitmap为截图之后的图片。
                             *
                             * @param bitmap
                             * @param status
                             */
                            @Override
                            public void onMapScreenShot(Bitmap bitmap, int status) {
                                // 先保存位置预览图文件
                                Log.w(TAG, "【位置截图】BBBBB");
                                // saveMapScreenShot returns a pair: element 0 is a Boolean saying
                                // whether the save worked, and element 1 is the saved File. Only
                                // when both are good is the preview broadcast and uploaded in the
                                // background.
                                Object[] mapSsRet = LocationUtils.saveMapScreenShot(bitmap, status,
                                        meta.getLocationTitle(), prewviewImgFileName);
                                // 返回结果判空
                                if (mapSsRet != null) {
                                    boolean mapSsResult = (boolean) mapSsRet[0];
                                    File mapImgF = (File) mapSsRet[1];
                                    if (mapSsResult) {
                                        // 【位置截图】保存成功，继续上传位置预览图到服务端
                                        if (mapImgF != null) {
                                            // 通知预览图文件已可用
                                            BroadcastHelper.sendPreviewFileBroadcast(GetLocationActivity.this, mapImgF.getName());

                                            // 开始上传位置预览图
                                            new LocationUtils.UploadPreviewImageTask(ChatManager.getInstance())
                                                    .execute(mapImgF.getAbsolutePath(), mapImgF.getName());
                                        } else {
                                            Log.w(TAG, "【位置截图-onMapScreenShot】saveMapScreenShot()方法返回的File对象是空，预览图上传无法继续。");
                                        }
                                    } else {
                                        Log.w(TAG, "【位置截图-onMapScreenShot】截图保存文件失败，预览图上传无法继续。");
                                    }
                                } else {
                                    Log.w(TAG, "【位置截图-onMapScreenShot】saveMapScreenShot()方法的返回结果为空，预览图上传无法继续。");
                                }

                                // The result is set and the screen closed whatever happened to the
                                // preview, so the location is still sent when saving or uploading
                                // the image fails.
                                Intent retIntent = new Intent();
                                // 将要发送的坐标数据对象封装到intent包裹中
                                retIntent.putExtra("selected_location", meta);
                                setResult(RESULT_OK, retIntent);
                                Log.w(TAG, "【位置截图】DDDDDD-x");
                                finish();
                                Log.w(TAG, "【位置截图】EEEEEE-x");
                            }
                        });
                    } else {
                        // When no file name could be made, no screenshot is taken and no result is
                        // set, so the screen stays open.
                        Log.w(TAG, "【位置截图-onMapScreenShot】生成的fileName为空，位置预览图无法成功保存哦！");
                    }

                    Log.w(TAG, "【位置截图】CCCCC");
                }
                // Every click, whichever button it came from, is reported to the analytics helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        leftButton.setOnClickListener(this.clickListener);
        locateButton.setOnClickListener(this.clickListener);
        rightButton.setOnClickListener(this.clickListener);
    }

    // 返回此位置相关的周边信息列表
    public final void reverseGeocode(double lat, double lng) {
        // 异步获取所在位置的周边地址信息列表
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // Asks for addresses and points within 3000 metres of the given point, using map-library
        // coordinates. The list shows a progress state until geocodeListener gets the answer.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(lat, lng), 3000, GeocodeSearch.AMAP));
        geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
        poiListWrapper.setContentType(ContentType.progress);
    }

    //开始地址搜索：搜索条件
    public void searchPoi(boolean isNewSearch, String cityStr, String city, LatLonPoint os) {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery = new PoiSearch.Query(cityStr, "", city);
        // 设置每页最多返回多少条poiitem
        poiQuery.setPageSize(30);
        //设置查询页码
        if (isNewSearch)
            page = 0;
        else
            page++;
        if (page > maxPage)
            return;
        poiQuery.setPageNum(page);

        // Before each query, the callback is told whether this is a new search. That decides
        // whether it clears the list or appends to it.
        poiSearch = new PoiSearch(GetLocationActivity.this, poiQuery);
        this.poiSearchListener.setNewSearch(isNewSearch);
        poiSearch.setOnPoiSearchListener(poiSearchListener);

        // 位置定位到类似经纬度之类的
        if (os != null) {
            //设置周边搜索的中心点（设置经纬度）以及半径
            poiSearch.setBound(new PoiSearch.SearchBound(os, 10000, true));
        }
        //开始搜索
        poiSearch.searchPOIAsyn();
        poiListWrapper.setContentType(ContentType.progress);
    }

    /**
     * 以当前定位结果初始化地图位置
     */
    public final void locateAndSearch() {
        // Assumes a cached fix exists. Both callers reach this method only after the helper
        // reports one.
        AMapLocation currentLocation = locationProvider.getLastLocation();
        // Cleared so the camera animation below does not set off a reverse geocode that would
        // replace the list searchPoi is about to fill.
        followLocation = false;
        // The current position becomes selectedPoi, so PoiSearchCallback puts it at row 0 of the
        // new results.
        selectedPoi = LocationUtils.locationToPoiItem(currentLocation);
        // 搜索并显示此位置的周边信息
        searchPoi(true, "", currentLocation.getCity(),
                new LatLonPoint(currentLocation.getLatitude(),
                        currentLocation.getLongitude()));
        animateCameraTo(currentLocation.getLatitude(),
                currentLocation.getLongitude());
        // 更新中心点Marker位置
        updateCenterMarker(currentLocation.getLatitude(), currentLocation.getLongitude());
    }

    /**
     * The first observer runs when the permission is granted and starts locating. The second runs
     * on a denial and shows a message in the list area.
     */
    public final void registerPermissionObservers() {
        PermissionHelper.requestPermissions(this, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // 执行[允许]操作后的回调
                locationProvider.startLocation();
            }
        }, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // 执行[拒绝执行1次]操作后的回调
                String titleInfo = MessageFormat.format($$(R.string.rb_permission_setting_content),
                        DeviceUtils.getAppName(GetLocationActivity.this), (List<String>) arg);
                poiListWrapper.showMessage(titleInfo);
            }
        });
    }

    /**
     * 动画显示地图位置
     *
     * @param lat
     * @param lon
     */
    public final void animateCameraTo(double lat, double lon) {
        // The null check covers calls made before initViews has obtained the map.
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lat, lon),
                    this.zoomLevel));
        }
    }

    public final void updateCenterMarker(double lat, double lon) {
        // The marker is made only once, with its anchor slightly below the icon's centre. Later
        // calls just move it, so repeated locates never stack markers.
        if (centerMarker == null) {
            centerMarker = aMap.addMarker(
                    new MarkerOptions()
                            .position(new LatLng(lat, lon))
                            .anchor(0.5f, 0.6f)
                            .icon(BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(getResources(),
                                            R.drawable.chatting_location_current_flag_icon)))  // 修改Marker图标（可选）
                            .draggable(true)
            );
        }
        // 更新 Marker 位置
        centerMarker.setPosition(new LatLng(lat, lon));
    }

    // 平移地图时中心位置图标动画
    public final void playPinAnimationIfIdle() {
        // A bounce that is already running is not restarted, so several camera events in quick
        // succession give one smooth bounce instead of a jerky restart.
        if (pinAnimator != null && !pinAnimator.isRunning()) {
            pinAnimator.start();
        }
    }


    /**
     * 配合开始地址搜索，进行地址搜索后的回调
     */
    public class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
        /**
         * Set by searchPoi just before each query. true means the result replaces the list, and
         * false means it is appended as the next page.
         */
        public boolean newSearch;

        public void setNewSearch(boolean newSearch) {
            this.newSearch = newSearch;
        }

        @Override
        public void onPoiSearched(PoiResult result, int idx) {
            if (idx == 1000) { // 成功执行
                if (result != null && result.getQuery() != null) {
                    // maxPage is updated from any successful result, even one later dropped as
                    // stale.
                    maxPage = result.getPageCount(); // 设置最大页码
                    if (result.getQuery().equals(poiQuery)) { // 确保查询关键词一致
                        poiListWrapper.setContentType(ContentType.data);
                        List<PoiItem> data = poiListWrapper.getPoiItems();
                        // On a new search, the old rows are cleared and selectedPoi, if any, is
                        // put back at row 0. On a page load, the new rows are only appended.
                        if (newSearch && data != null) {
                            data.clear();
                            if (selectedPoi != null) {
                                // 保证刚选择的poi在第一行
                                data.add(0, selectedPoi);
                            }
                        }
                        data.addAll(result.getPois());
                        if (poiListWrapper.getPoiItemRowWrapper() != null) {
                            poiListWrapper.notifyDataSetChanged();
                            // Row 0 is reselected after every load, including page loads, so the
                            // selection goes back to the top.
                            poiListWrapper.getPoiItemRowWrapper().setSelectedIndex(0);
                        }
                    }
                } else {
                    poiListWrapper.showMessage("没有返回正确的结果");
                }
            } else {
                poiListWrapper.showMessage(LocationUtils.getErrorMessage(idx));
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int idx) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not checked. Any returned intent carrying a "searchInfo" point is used,
        // and if there is no intent nothing happens.
        if (intent != null) {
            // 从位置搜索页返回
            if (1012 == requestCode) {
                try {
                    selectedPoi = intent.getParcelableExtra("searchInfo");
                    if (selectedPoi != null) {
                        followLocation = false;
                        // 定位选择的地址
                        AMapLocation lastLocation = locationProvider.getLastLocation();
                        // The point picked from search becomes selectedPoi and the centre of a new
                        // nearby search. The city comes from the last fix, or is empty when there
                        // is none yet.
                        searchPoi(true, "", lastLocation != null ? lastLocation.getCity() : "",
                                selectedPoi.getLatLonPoint());
                        // 平滑移到至该地址的位置中心
                        animateCameraTo(selectedPoi.getLatLonPoint().getLatitude(),
                                selectedPoi.getLatLonPoint().getLongitude());
                    }
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        }
    }

    @Override
    public DataFromServer fetchData(String... params) {
        // No server data is loaded here. The screen is fed only by location and map-search
        // callbacks.
        return null;
    }

    @Override
    public void onDataLoaded(Object data) {
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /** 停止定位 **/
        this.locationProvider.stopLocation();
        mapView.onDestroy();
        poiSearch = null;
        this.locationProvider.destroyLocation();
    }

    @Override
    public void onBackPressed() {
        // finish is called after super.onBackPressed, so the screen closes with no result set.
        super.onBackPressed();
        finish();
    }
}
