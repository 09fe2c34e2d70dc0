/*
 * Lists AMap PoiItem search results with the search keyword coloured in titles and addresses, and
 * reports tapped positions to an OnPoiClickListener. updateData swaps the list and the keyword
 * together and redraws, so the colouring matches the results shown. Rows use the same item layout
 * as GetLocationPOIListAdapter but hide its checkbox, since this list keeps no selection.
 * highlightKeyword builds HTML around the first match and parses it with Html.fromHtml.
 */
package com.mivator.channel.app.im.logic.chat_root.sendlocation.impl;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.mivator.channel.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.OnPoiClickListener;

public class SearchLocationListAdapter extends RecyclerView.Adapter<SearchLocationListAdapter.SearchViewHolder> {

    public static final String TAG = "SearchLocationListAdapter";
    public Context context;
    public List<PoiItem> poiItems;
    /**
     * Starts empty, so titles are shown without colouring until a keyword arrives through
     * updateData.
     */
    public String keyword = "";
    public OnPoiClickListener listener;

    public SearchLocationListAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
    }

    /**
     * Stores the given list reference as is; a null list shows zero rows through getItemCount.
     */
    public void updateData(List<PoiItem> poiItems, String keyword) {
        this.keyword = keyword;
        this.poiItems = poiItems;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnPoiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return poiItems == null?0:poiItems.size();
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public TextView messageView;
        public TextView titleView;
        public CheckBox checkBox;

        public SearchViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.chatting_get_location_pio_item_tv_title);
            messageView = itemView.findViewById(R.id.chatting_get_location_pio_item_tv_message);
            checkBox = itemView.findViewById(R.id.chatting_get_location_pio_item_checkBox);
            divider = itemView.findViewById(R.id.chatting_get_location_pio_item_view);
        }
    }

    @Override
    public void onBindViewHolder(SearchLocationListAdapter.SearchViewHolder holder, int position) {
        holder.itemView.setTag(position);

        PoiItem poiItem = poiItems.get(position);
        // Hidden on every bind because the shared layout includes a checkbox this list does not
        // use.
        holder.checkBox.setVisibility(View.GONE);

        String title = poiItem.getTitle();
        // Only the title skips highlighting for an empty keyword.
        if (TextUtils.isEmpty(keyword)){
            holder.titleView.setText(title);
        }else {
            holder.titleView.setText(highlightKeyword(title,keyword));
        }

        String address = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
        // The address always goes through highlightKeyword. With an empty keyword, contains("") is
        // true at index 0 and length 0, so the text is parsed as an empty font tag followed by the
        // whole address.
        holder.messageView.setText(highlightKeyword(address,keyword));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the position stored by setTag at bind time, so a recycled view reports the
                // row it currently shows.
                int position = (int) v.getTag();
                if (listener != null) {
                    listener.onPoiClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Hides the divider under the last row only.
        holder.divider.setVisibility(position == poiItems.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.chatting_get_location_pio_item, parent, false);
        SearchViewHolder viewHolder = new SearchViewHolder(rootView);
        return viewHolder;
    }

    /**
     * Colours only the first, case-sensitive match. Example: text "Beijing Station" and keyword
     * "Station" give index 8 and length 7, so the start is "Beijing ", the coloured part is
     * "Station" and the end is "". Null or non-matching text is returned unchanged as a plain
     * String. A null keyword makes contains throw; this is logged and the original text is
     * returned.
     */
    public static CharSequence highlightKeyword(String text, String keyword){
        CharSequence result = text;
        try {
            if (text != null && text.contains(keyword)) {
                int index = text.indexOf(keyword);
                int len = keyword.length();
                String sub_start = text.substring(0, index);
                String sub_end = text.substring(index + len, text.length());
                String highlightText = "<font color=#ff6432>" + text.substring(index,index+len) + "</font>";
                result = Html.fromHtml(sub_start + highlightText + sub_end);
            }
        }catch (Exception e){
            Log.w(TAG,e);
        }
        return result;
    }
}
