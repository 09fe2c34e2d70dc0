/*
 * Shows forwarding targets in a RecyclerView and reports taps. setData replaces the whole list and
 * redraws it. onBindViewHolder binds each TransmitItemDto through FriendItemViewHolder and
 * attaches a click handler that looks up the current listener only at tap time. With no listener
 * set, taps do nothing.
 */
package com.mivator.channel.app.im.logic.transmit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.transmit.TransmitItemDto;
import com.mivator.channel.app.im.logic.transmit.viewHolder.FriendItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发目标列表（好友与群组）的适配器，点一项时回调它。
 */
public class FriendListAdapter extends RecyclerView.Adapter<FriendItemViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(TransmitItemDto item);
    }

    private final Context context;
    /**
     * The adapter owns its own list: setData copies the items in, so later changes to the caller's
     * list do not reach the adapter.
     */
    private final List<TransmitItemDto> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FriendListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TransmitItemDto> items) {
        data.clear();
        // A null argument leaves the adapter empty instead of failing.
        if (items != null) data.addAll(items);
        // Redraws the whole list; there is no item-level diff, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public FriendItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Friends and groups share the friend search row layout. attachToRoot is false because
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.search_result_item_friend, parent, false);
        return new FriendItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FriendItemViewHolder holder, int position) {
        // The lambda captures this row's item, so a tap reports the target bound here.
        final TransmitItemDto item = data.get(position);
        holder.bindItem(item);
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
