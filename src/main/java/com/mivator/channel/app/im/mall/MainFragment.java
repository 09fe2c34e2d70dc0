/*
 * Deprecated mall home fragment that shows a picture strip and a product list, both loaded from
 * the server once when the view is created. It also starts a timer that reads all rows of the
 * local upload cache every 30 seconds and re-sends each one with ServerTask. This is the same kind
 * of cache that CommonPaymentActivity writes paid records into. The timer lives in syncTimer
 * between initViews and onDestroyView, and each run opens its own CacheStore and closes it before
 * finishing.
 */
package com.mivator.channel.app.im.mall;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.BaseFragment;
import com.mivator.channel.app.im.mall.logic.shop.GoodDetailActivity;
import com.mivator.channel.app.im.mall.logic.shop.IndicationDotList;
import com.eva.framework.dto.DataFromServer;
import com.renvovan.mall.shop.dto.Device;
import com.renvovan.mall.shop.dto.Feature;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DeviceImages;
import unnamed.CacheStore;
import unnamed.ChatManager;
import unnamed.ServerTask;
import unnamed.Navigator;
import unnamed.ArrayListAdapter;
import unnamed.AsyncLoadTask;
import unnamed.IntentExtras;
import unnamed.PicLoader;

/**
 * 商城首页Fragment界面。
 * 
 * @deprecated
 * @see {@link MainActivity}
 */
@Deprecated
public class MainFragment extends BaseFragment {

    public static final String TAG = MainFragment.class.getSimpleName();

    /**
     * 定时器异步处理类.
     */
    public class CacheSyncTimer {
        /**
         * The Timer is stored in syncTimer before scheduling so onDestroyView can cancel it. The
         * task first runs after 5 seconds and then every 30 seconds, on the timer's own thread
         * rather than the UI thread.
         */
        public CacheSyncTimer() {
            Timer timer = new Timer();
            syncTimer = timer;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // 获取本地缓存跟踪列表
                    String keyID = null;
                    String cnnIDInCache = null;
                    String clsName = null;
                    Cursor cursor = null;
                    // Each run builds a new store and also assigns it to the fragment's cacheStore
                    // field, replacing whatever store was there.
                    CacheStore timerStore = setCacheStore(MainFragment.this, new CacheStore(ChatManager.getContext()));
                    timerStore.open();
                    try {
                        cursor = timerStore.query();
                        // For an empty cache getCount is 0, so the loop body never runs and the
                        // cursor is only closed.
                        cursor.moveToFirst();
                        for (int id = 0; id < cursor.getCount(); id++) {
                            keyID = cursor.getString(cursor.getColumnIndex("key_id"));
                            cnnIDInCache = cursor.getString(cursor.getColumnIndex("content"));
                            clsName = cursor.getString(cursor.getColumnIndex("cls_name"));

                            // One ServerTask is started per row with that row's key_id, content
                            // and cls_name, without waiting for earlier ones. A cache of three
                            // rows sends three requests in one run.
                            new ServerTask(getHostActivity()) {
                                @Override
                                public void onResult(DataFromServer result, String cnnIDInCache) {
                                    Log.v("TAG", "定时器服务端返回数据:");
                                    if (result != null && result.isSuccess()) {
                                        // 对本地缓存进行操作前先打开
                                        CacheStore resultStore = setCacheStore(MainFragment.this, new CacheStore(ChatManager.getContext()));
                                        resultStore.open();
                                        System.out.println("=======打开");
                                        // 更新本地缓存
                                        resultStore.write(cnnIDInCache);
                                        System.out.println("======剩余 count : " + resultStore.query().getCount());
                                        // 主动关闭
                                        resultStore.close();
                                        System.out.println("=======关闭");
                                    }
                                }
                            }.execute(keyID, cnnIDInCache, clsName);

                            cursor.moveToNext();
                        }
                    } catch (Exception e) {
                        // Catching everything keeps the task alive, because an exception escaping
                        // a TimerTask would end the Timer thread and stop all later runs.
                        Log.w(TAG, e);
                    } finally
                    {
                        // The cursor and then the store are closed whether or not the loop failed.
                        if (cursor != null) {
                            cursor.close();
                        }
                        timerStore.close();
                    }
                }
            };
            timer.schedule(task, 5000, 30 * 1000);
        }
    }

    @Override
    public View initViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View fragmentView = inflater.inflate(R.layout.common_mall_main_fragment, container, false);
        // A new timer is started every time the view is created. onDestroyView cancels it, so each
        // view has at most one running.
        new CacheSyncTimer();
        // 初始化视图
        new MainViews(fragmentView);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // Cancels before the view goes so no further sync runs start; setting the field to null
        // makes a second call harmless.
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * 本fragment相关的视图引用集合。
     */
    public class MainViews {
        public LinearLayout progressLayout = null;
        public ListView deviceListView = null;
        public DeviceGridAdapter deviceAdapter = null;
        public ArrayList<Device> devices = null;
        public ArrayList<Feature> features = null;
        public Gallery headerGallery = null;
        public IndicationDotList indicatorDots = null;
        public FeaturePicAdapter featureAdapter = null;
        public View rootView = null;

        /**
         * initSubViews must run first, since loadData shows progressLayout and notifies the
         * adapters that initSubViews creates.
         */
        public MainViews(View root) {
            this.rootView = root;
            initSubViews();
            loadData();
        }

        public final void initSubViews() {
            progressLayout = rootView.findViewById(R.id.common_mall_main_layout_entrance_device_goodslist_infinite_progress_ll);
            deviceListView = rootView.findViewById(R.id.common_mall_main_layout_entrance_device_devicesGridView);

            // devices is always null on a new MainViews, so both lists are created here. The
            // adapters and the click handler keep reading these same list objects.
            if (this.devices == null) {
                Navigator.getInstance(getHostContext());
                this.devices = new ArrayList<Device>();
                this.features = new ArrayList<Feature>();
            }

            deviceAdapter = new DeviceGridAdapter(getHostActivity());
            deviceListView.setAdapter(deviceAdapter);


            // 头部大秀图片切换
            headerGallery = rootView.findViewById(R.id.common_mall_main_layout_entrance_header_picsGalery);

            featureAdapter = new FeaturePicAdapter(getHostActivity());
            headerGallery.setAdapter(featureAdapter);

            // 点商品打开其详情
            deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions match the devices list because the device adapter's getItems
                    // returns that list.
                    startActivity(IntentExtras.createGoodDetailIntent(getHostActivity(), devices.get(position)));
                }
            });
        }

        /**
         * 从服务端加载商品及头部大秀图片，加载期间显示进度条。
         */
        public final void loadData() {
            progressLayout.setVisibility(View.VISIBLE);
            new AsyncLoadTask(getHostActivity()) {
                @Override
                public Object doInBackground(Object[] params) {
                    // Both queries run one after the other on the background thread. Index 0 holds
                    // devices and index 1 features, matching the reads in onTaskResult.
                    return new DataFromServer[] { Navigator.getInstance(context).queryDevices()
                            , Navigator.getInstance(context).queryFeatures() };
                }

                @Override
                public void onTaskResult(Object result) {
                    DataFromServer[] r = (DataFromServer[]) result;
                    progressLayout.setVisibility(View.GONE);
                    // A list is replaced only when its query succeeded with a value; otherwise it
                    // keeps its old contents, for example staying empty on first load. Both
                    // adapters are still notified.
                    if (r[0].isSuccess() && r[0].getReturnValue() != null) {
                        devices.clear();
                        devices.addAll((ArrayList<Device>) r[0].getReturnValue());
                    }
                    if (r[1].isSuccess() && r[1].getReturnValue() != null) {
                        features.clear();
                        features.addAll((ArrayList<Feature>) r[1].getReturnValue());
                    }
                    deviceAdapter.notifyDataSetChanged();
                    featureAdapter.notifyDataSetChanged();
                }
            }.execute();
        }

        public class DeviceGridAdapter extends ArrayListAdapter<Device> {

            public DeviceGridAdapter(Activity context) {
                super(context, R.layout.common_mall_main_fragment_gridview_item);
            }

            /**
             * Returns the MainViews list itself, so clear and addAll in loadData change what the
             * adapter shows after notifyDataSetChanged.
             */
            @Override
            public ArrayList<Device> getItems() {
                return MainViews.this.devices;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                boolean createNew = (convertView == null);

                Device device = items.get(position);

                // Inflates only when no view is offered for reuse. A reused row has all five
                // fields overwritten below, so no old data remains.
                if (createNew) {
                    convertView = inflater.inflate(itemLayoutId, null);
                }

                TextView shortNameView = convertView.findViewById(R.id.common_mall_main_layout_entrance_gridview_item_textView);
                ImageView deviceImageView = convertView.findViewById(R.id.common_mall_main_layout_entrance_gridview_item_imageView);
                TextView goodNameView = convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_goodDescView);
                TextView priceCurrencyView = convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_priceCurrencyView);
                TextView priceView = convertView.findViewById(R.id.common_mall_shop_layout_shopcar_good_item_goodPriceView);

                shortNameView.setText(device.getDevice_short_name());
                // The image is a local resource picked by the device short name, not a download.
                deviceImageView.setImageResource(DeviceImages.getDeviceImage(device.getDevice_short_name()));
                goodNameView.setText(device.getDevice_desc());
                priceCurrencyView.setText(DeviceImages.CURRENCY_SYMBOL);
                priceView.setText(device.getSale_price());
                return convertView;
            }
        }

        public class FeaturePicAdapter extends ArrayListAdapter<Feature> {
            public PicLoader picLoader = null;

            public FeaturePicAdapter(Activity context) {
                super(context, R.layout.common_mall_main_fragment_pic_item);
                Navigator.getInstance(context);
                // One PicLoader serves every page of the gallery.
                this.picLoader = new PicLoader(context);
            }

            @Override
            public ArrayList<Feature> getItems() {
                return MainViews.this.features;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                boolean createNew = (convertView == null);

                // An OutOfMemoryError from inflating or showing a picture is caught here. The user
                // sees a toast and gets whatever view this call has, which may still show an older
                // picture.
                try {
                    final Feature feature = items.get(position);

                    if (createNew) {
                        convertView = inflater.inflate(itemLayoutId, null);
                    }

                    ImageView imageView = convertView.findViewById(R.id.common_mall_main_layout_entrance_pic_item_imageView);

                    Navigator.getInstance(getActivity());
                    this.picLoader.displayPic(feature.getPic_uri(), imageView, getActivity());
                } catch (OutOfMemoryError ofm) {
                    // 说明内存资源不够 内存资源太低了
                    Log.w(GoodDetailActivity.class.getSimpleName(), "商品图片显示内存不足,建议退出程序并重新进入.", ofm);
                    Toast.makeText(getActivity(), "Product pictures show enough memory, it is recommended to exit the program and re-enter.", Toast.LENGTH_SHORT).show();
                    return convertView;
                }
                return convertView;
            }
        }
    }

    public static CacheStore getCacheStore(MainFragment mainFragment) {
        return mainFragment.cacheStore;
    }

    /**
     * Returns the store it sets so callers can open it in the same expression, as the timer does.
     */
    public static CacheStore setCacheStore(MainFragment mainFragment, CacheStore cacheStore) {
        mainFragment.cacheStore = cacheStore;
        return mainFragment.cacheStore;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Holds whichever store the sync task created last; the task itself works through its local
     * references.
     */
    public CacheStore cacheStore = null;

    private Timer syncTimer = null;
}
