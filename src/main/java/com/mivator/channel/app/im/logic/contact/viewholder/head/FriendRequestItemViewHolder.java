package com.mivator.channel.app.im.logic.contact.viewholder.head;

import androidx.fragment.app.Fragment;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.contact.FriendListAdapter;

import android.view.View;
import android.widget.TextView;

import unnamed.DeviceUtils;
import unnamed.FriendRequestItem;

/**
 * 通讯录最顶部“好友添加请求”快捷栏目项ViewHolder
 *
 */
public class FriendRequestItemViewHolder extends HeaderItemViewHolder<FriendRequestItem> {
    public TextView badgeView;

    public FriendRequestItemViewHolder(Fragment fragment, FriendListAdapter adapter, View itemView) {
        super(itemView);
        badgeView = itemView.findViewById(R.id.contact_head_badgeView);
    }

    @Override
    public void bind(FriendRequestItem item) {
        int count = item.getUnreadCount();
        // The text is always set, even for zero, but the badge is only shown when the count is
        // positive.
        String countStr = DeviceUtils.formatBadgeCount(count);
        badgeView.setText(countStr);

        // Negative counts are treated like zero and hide the badge.
        if (count > 0) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }
}
