package com.mivator.channel.app.im.logic.contact.viewholder.head;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.mivator.channel.app.im.logic.contact.FriendListAdapter;

import unnamed.HeaderItem;

/**
 * 通讯录界面中最顶部“查找好友”快捷功能栏项ViewHolder
 *
 */
public class AddFriendItemViewHolder extends HeaderItemViewHolder<HeaderItem> {
    public AddFriendItemViewHolder(Fragment fragment, FriendListAdapter adapter, View itemView) {
        super(itemView);
    }


    /**
     * Empty on purpose: this header row shows fixed content only.
     */
    @Override
    public void bind(HeaderItem item) {
        // NOTE 目前无数据要显示，保留此方法
    }
}
