/*
 * Shows one list built from three sections in a fixed order: headers, then friends, then footers.
 * Each section comes from its own list, which may be null. View types encode the section: a
 * header's type is its own position (below 100), every friend row has type 100, and footer i has
 * type 200 + i. This lets onCreateViewHolder find the matching HeaderInfo or FooterInfo and build
 * its holder class by reflection. Clicks are turned back into section-relative values before
 * reaching OnItemClickListener. The owner sets the list fields directly and then calls a notify
 * method.
 */
package com.mivator.channel.app.im.logic.contact;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.contact.viewholder.FriendItemViewHolder;
import com.mivator.channel.app.im.logic.contact.viewholder.foot.FooterItemViewHolder;
import com.mivator.channel.app.im.logic.contact.viewholder.head.HeaderItemViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.FooterItem;
import unnamed.FriendItem;
import unnamed.HeaderItem;

public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "FriendListAdapter";
    public Fragment fragment;
    // 头item
    public List<HeaderInfo> headers;
    // 脚item
    public List<FooterInfo> footers;
    // 好友
    public List<FriendItem> friends;

    public OnItemClickListener listener;

    public FriendListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getHeaderCount() {
        return headers == null ? 0 : headers.size();
    }

    /**
     * Returns the friend count, the same value as getFriendCount, not the number of header rows.
     */
    public int getFriendsOffset(){
        return getFriendCount();
    }

    public final int getFriendCount() {
        return friends == null ? 0 : friends.size();
    }

    public int getFooterCount() {
        return footers == null ? 0 : footers.size();
    }

    @Override
    public int getItemCount() {
        // Example: 3 headers, 10 friends and 1 footer give 14 rows.
        return getHeaderCount() + getFooterCount() + getFriendCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 headers and 10 friends, position 2 gives type 2, positions 3 to 12 give 100, and
        // position 13 gives 200. This keeps types apart only while there are fewer than 100
        // headers.
        if (position < getHeaderCount()) {
            return position;
        } else if (position - getHeaderCount() < getFriendCount()) {
            return 100;
        } else {
            return 200 + position - getHeaderCount() - getFriendCount();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class; each branch subtracts the sections that come before it to get
        // its list index.
        if (holder instanceof FriendItemViewHolder) {

            FriendItemViewHolder friendItemViewHolder = (FriendItemViewHolder) holder;
            friendItemViewHolder.bind(friends.get(position - getHeaderCount()));

        } else if (holder instanceof HeaderItemViewHolder) {
            HeaderItemViewHolder headerItemViewHolder = (HeaderItemViewHolder) holder;
            HeaderInfo headerInfo = headers.get(position);
            headerItemViewHolder.bind(headerInfo.item);

        } else if (holder instanceof FooterItemViewHolder) {
            FooterItemViewHolder footerItemViewHolder = (FooterItemViewHolder) holder;
            FooterInfo footerInfo = footers.get(position - getHeaderCount() - getFriendCount());
            footerItemViewHolder.bind(footerInfo.item);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // The header type doubles as the index into headers.
        if (viewType < 100) {
            HeaderInfo headerInfo = headers.get(viewType);
            View itemView = LayoutInflater.from(fragment.getActivity()).inflate(headerInfo.layoutId, parent, false);
            try {
                // The holder class needs a public constructor taking (Fragment, FriendListAdapter,
                // View). On failure, the exception is logged and rethrown with e.getCause() as the
                // cause, which is the constructor's own exception when the constructor itself
                // threw.
                HeaderItemViewHolder headerViewHolder = headerInfo.viewHolderClass.getConstructor(Fragment.class, FriendListAdapter.class, View.class).newInstance(fragment, this, itemView);
                viewHolder = headerViewHolder;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                throw new RuntimeException("创建 header viewHolder 失败了", e.getCause());
            }
            // A final copy for the lambda. The position is read at click time through
            // getAdapterPosition, so the listener set once at creation stays right after rows
            // move.
            RecyclerView.ViewHolder friendItemViewHolder = viewHolder;
            itemView.setOnClickListener(v -> onHeaderClick(friendItemViewHolder, v));

        } else if (viewType == 100) {
            View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.contact_item_friend, parent, false);
            viewHolder = new FriendItemViewHolder(fragment, this, itemView);
            RecyclerView.ViewHolder friendItemViewHolder = viewHolder;
            itemView.setOnClickListener(v -> onFriendClick(friendItemViewHolder, v));

        } else {
            FooterInfo footerInfo = footers.get(viewType - 200);
            View itemView = LayoutInflater.from(fragment.getActivity()).inflate(footerInfo.layoutId, parent, false);
            try {
                FooterItemViewHolder footerViewHolder = footerInfo.viewHolderClass.getConstructor(Fragment.class, FriendListAdapter.class, View.class).newInstance(fragment, this, itemView);
                viewHolder = footerViewHolder;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                throw new RuntimeException("创建 footer viewHolder 失败了", e.getCause());
            }
            RecyclerView.ViewHolder friendItemViewHolder = viewHolder;
            itemView.setOnClickListener(v -> onFooterClick(friendItemViewHolder, v));
        }
        return viewHolder;
    }

    @SensorsDataInstrumented
    private void onHeaderClick(RecyclerView.ViewHolder friendItemViewHolder, View v) {
        if (listener != null) {
            // A header's index equals its adapter position because headers come first.
            listener.onHeaderClick(friendItemViewHolder.getAdapterPosition());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFriendClick(RecyclerView.ViewHolder friendItemViewHolder, View v) {
        if (listener != null) {
            int position = friendItemViewHolder.getAdapterPosition();
            listener.onFriendClick(friends.get(position - this.getHeaderCount()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFooterClick(RecyclerView.ViewHolder friendItemViewHolder, View v) {
        if (listener != null) {
            // Example: 3 headers and 10 friends turn adapter position 13 into footer index 0.
            listener.onFooterClick(friendItemViewHolder.getAdapterPosition() - this.getHeaderCount() - this.getFriendCount());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static interface OnItemClickListener {
        void onHeaderClick(int index);

        void onFriendClick(FriendItem friendEntity);

        void onFooterClick(int index);
    }

    /**
     * Describes one header row: item is passed to bind, viewHolderClass is built by reflection,
     * and layoutId is inflated as its view. FooterInfo works the same way for footers.
     */
    public static class HeaderInfo {
        public HeaderItem item;
        public Class<? extends HeaderItemViewHolder> viewHolderClass;
        public int layoutId;
    }

    public static class FooterInfo {
        public FooterItem item;
        public Class<? extends FooterItemViewHolder> viewHolderClass;
        public int layoutId;
    }

    /**
     * Returns the field itself; FriendListFragment searches this list when the letter bar scrolls.
     */
    public List<FriendItem> getFriends() {
        return friends;
    }
}
