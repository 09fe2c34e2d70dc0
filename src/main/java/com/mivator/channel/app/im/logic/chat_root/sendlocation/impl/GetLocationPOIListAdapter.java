/*
 * Shows AMap PoiItem entries in a list where one row can be checked, and turns the chosen entry
 * into a LocationMeta. The chosen index lives in selectedPosition, which starts at -1 for "none".
 * A tap reads the row position from the view's tag, stores it, redraws every row so only that row
 * is checked, and passes the position to the listener. getLocationMeta clamps the index into the
 * list, so with no selection it yields the first item.
 */
package com.mivator.channel.app.im.logic.chat_root.sendlocation.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.OnPoiClickListener;
import unnamed.StringUtils2;

public class GetLocationPOIListAdapter extends RecyclerView.Adapter<GetLocationPOIListAdapter.PoiViewHolder> {
    public OnPoiClickListener listener;
    public Context context;
    /**
     * -1 means nothing is selected, so every bound row compares unequal and none shows as checked.
     */
    public int selectedPosition = -1;
    public List<PoiItem> poiItems;

    public GetLocationPOIListAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns null only when the list is null or empty; otherwise the index is clamped. With 3
     * items, -1 gives item 0 and 5 gives item 2.
     */
    public LocationMeta getLocationMeta() {
        //获取选中的index
        LocationMeta meta = null;
        if (poiItems != null && poiItems.size() > 0) {
            int selectedPosition = getSelectedPosition();
            if (selectedPosition < 0) {
                selectedPosition = 0;
            } else if (selectedPosition >= poiItems.size()) {
                selectedPosition = poiItems.size() - 1;
            }
            PoiItem poiItem = poiItems.get(selectedPosition);
            meta = new LocationMeta();
            meta.setLocationTitle(poiItem.getTitle());
            meta.setLatitude(poiItem.getLatLonPoint().getLatitude());
            meta.setLongitude(poiItem.getLatLonPoint().getLongitude());
            // Uses the same address rule as the rows, but has no coordinate fallback, so the
            // content stays whatever the address text is even when empty.
            if (poiItem instanceof GetLocationPOIEntity) {
                meta.setLocationContent(((GetLocationPOIEntity) poiItem).getAddress());
            } else {
                meta.setLocationContent(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
            }
        }
        return meta;
    }

    /**
     * After this, getLocationMeta falls back to the first item, because -1 is clamped to 0.
     */
    public void clearSelection() {
        setSelectedPosition(-1);
        super.notifyDataSetChanged();
    }

    /**
     * Empty hook run at the end of every setSelectedPosition call; overriding it lets other code
     * react to a new selection.
     */
    public void onSelectionChanged() {

    }

    @Override
    public int getItemCount() {
        return poiItems == null ? 0 : this.poiItems.size();
    }

    @Override
    public void onBindViewHolder(PoiViewHolder holder, final int position) {

        // The shared click handler reads the position back from this tag; setting it on each bind
        // keeps recycled views tagged with their current row.
        holder.itemView.setTag(position);

        PoiItem poiItem = poiItems.get(position);
        int selectedPosition = getSelectedPosition();
        // Both branches are needed because a recycled holder keeps the checked state of the row it
        // showed before.
        if (position == selectedPosition) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.titleView.setText(poiItem.getTitle());
        String address;
        if (poiItem instanceof GetLocationPOIEntity) {
            address = ((GetLocationPOIEntity) poiItem).getAddress();
        } else {
            address = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
        }
        // 没有地址时显示经纬度
        if (StringUtils2.isEmpty(address, true)) {
            // Text shows longitude first, then latitude.
            address = "经度：" + poiItem.getLatLonPoint().getLongitude() + " 纬度：" + poiItem.getLatLonPoint().getLatitude();
        }
        holder.messageView.setText(address);
        holder.itemView.setOnClickListener(this::onItemClick);
        // Hides the divider under the last row only.
        holder.divider.setVisibility(position == poiItems.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @SensorsDataInstrumented
    private void onItemClick(View v) {
        // setSelectedPosition refreshes the whole list, which moves the check mark to the tapped
        // row before the listener hears of it.
        int position = (int) v.getTag();
        this.setSelectedPosition(position);
        if (this.listener != null) {
            this.listener.onPoiClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row correct layout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.chatting_get_location_pio_item, parent, false);
        PoiViewHolder viewHolder = new PoiViewHolder(rootView);
        return viewHolder;
    }

    public void setOnItemClickListener(OnPoiClickListener listener) {
        this.listener = listener;
    }

    /**
     * Has no bounds check: a value outside the list leaves no row checked, and getLocationMeta
     * clamps it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        super.notifyDataSetChanged();
        onSelectionChanged();
    }

    public static class PoiViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public TextView messageView;
        public TextView titleView;
        public CheckBox checkBox;

        public PoiViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.chatting_get_location_pio_item_tv_title);
            messageView = itemView.findViewById(R.id.chatting_get_location_pio_item_tv_message);
            checkBox = itemView.findViewById(R.id.chatting_get_location_pio_item_checkBox);
            divider = itemView.findViewById(R.id.chatting_get_location_pio_item_view);
        }
    }
}
