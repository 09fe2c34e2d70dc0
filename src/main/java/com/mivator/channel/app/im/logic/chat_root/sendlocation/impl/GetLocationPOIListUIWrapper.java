/*
 * Builds the nearby-place panel in code, attaches it under the activity's existing root view, and
 * shows one of three states: a spinner, a RecyclerView of PoiItems, or a message. Callers fill the
 * shared poiItems list, call notifyDataSetChanged and switch to ContentType.data. Each row click
 * reported by the adapter goes first to the listener set on poiItemRowWrapper, then to the
 * subclass's afterClickListItems. Selection lives in the adapter and is reached only through
 * PoiItemRowWrapper. The constructor needs the content view to be set already, because it looks up
 * that view's first child.
 */
package com.mivator.channel.app.im.logic.chat_root.sendlocation.impl;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnPoiItemClickListener;

/**
 * 选位置界面下方的附近地点列表：加载中（转圈）、列表或一条提示文字三者之一；
 * 列表中最多选中一行，选中变化后回调afterClickListItems。
 */
public abstract class GetLocationPOIListUIWrapper {

    public enum ContentType {
        /** 加载中 */
        progress,
        /** 显示列表 */
        data,
        /** 显示提示文字 */
        message
    }

    /** 列表行（适配器）的包装：选中行与点击回调 */
    public class PoiItemRowWrapper {
        /**
         * Optional; when it is null only that step is skipped, and afterClickListItems still runs.
         */
        private OnPoiItemClickListener onItemClickListener;

        public int getSelectedIndex() {
            return adapter.getSelectedPosition();
        }

        public void setSelectedIndex(int index) {
            adapter.setSelectedPosition(index);
        }

        public void setOnItemClickListener(OnPoiItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        /** 选中行（未选时为第一行）的位置信息 */
        public LocationMeta getSelectedLocationMeta() {
            return adapter.getLocationMeta();
        }
    }

    protected final Activity activity;
    /**
     * The adapter is given this same list instance, so changes made through getPoiItems appear
     * after notifyDataSetChanged.
     */
    protected final List<PoiItem> poiItems = new ArrayList<>();
    protected final GetLocationPOIListAdapter adapter;
    public final PoiItemRowWrapper poiItemRowWrapper = new PoiItemRowWrapper();
    private final RecyclerView recyclerView;
    private final ProgressBar progressBar;
    private final TextView messageView;

    public GetLocationPOIListUIWrapper(Activity activity) {
        this.activity = activity;
        adapter = new GetLocationPOIListAdapter(activity, poiItems);
        // The order is fixed: the caller's listener runs before afterClickListItems on every
        // click.
        adapter.setOnItemClickListener(position -> {
            if (poiItemRowWrapper.onItemClickListener != null) poiItemRowWrapper.onItemClickListener.onItemClick(position);
            afterClickListItems();
        });

        FrameLayout box = new FrameLayout(activity);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        box.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(activity);
        box.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(activity);
        messageView.setGravity(Gravity.CENTER);
        box.addView(messageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // If no content view has been set, root is null and the panel is never attached.
        View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
        // Converts 260 dp to pixels; for example, 780 px at density 3.0.
        int height = (int) (260 * activity.getResources().getDisplayMetrics().density);
        // A LinearLayout root gets the panel appended below its children. Any other ViewGroup gets
        // it overlaid at the bottom edge.
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        }
        // Starts in the loading state until data or a message is supplied.
        setContentType(ContentType.progress);
    }

    /** 点了列表中的一行之后 */
    public abstract void afterClickListItems();

    public PoiItemRowWrapper getPoiItemRowWrapper() {
        return poiItemRowWrapper;
    }

    /** 列表数据（可直接增删，之后调notifyDataSetChanged） */
    public List<PoiItem> getPoiItems() {
        return poiItems;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setContentType(ContentType type) {
        // Exactly one of the three views is visible for each type. The others are GONE, so they
        // take no space in the FrameLayout.
        recyclerView.setVisibility(type == ContentType.data ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(type == ContentType.progress ? View.VISIBLE : View.GONE);
        messageView.setVisibility(type == ContentType.message ? View.VISIBLE : View.GONE);
    }

    /** 显示一条提示文字（代替列表） */
    public void showMessage(String message) {
        messageView.setText(message);
        setContentType(ContentType.message);
    }
}
