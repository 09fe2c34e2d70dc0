package com.mivator.channel.app.im.logic.contact.viewholder.head;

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
