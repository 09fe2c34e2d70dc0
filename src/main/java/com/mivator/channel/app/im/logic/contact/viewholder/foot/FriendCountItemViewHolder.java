package com.mivator.channel.app.im.logic.contact.viewholder.foot;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivator.channel.app.im.logic.contact.FriendListAdapter;

import unnamed.FooterItem;

/**
 * 通讯录页底部列表项ViewHolder
 *
 */
public class FriendCountItemViewHolder extends FooterItemViewHolder<FooterItem> {

    public TextView countView;

    public FriendListAdapter adapter;

    /** The footer row is the count text itself. */
    public FriendCountItemViewHolder(Fragment fragment, FriendListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.countView = (TextView) itemView;
    }

    @Override
    public void bind(FooterItem item) {
        // The count comes from the adapter, not the item, so the adapter field must be set before
        // bind is called; zero shows the empty text.
        int count = adapter.getFriendsOffset();
        if (count == 0)
            countView.setText("暂无好友");
        else
            countView.setText(count + "个好友");
    }
}
