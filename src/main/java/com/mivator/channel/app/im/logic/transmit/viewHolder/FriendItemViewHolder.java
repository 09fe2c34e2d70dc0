/*
 * Binds one forward-target row: the title always goes into the name view, and AvatarHelper styles
 * the avatar view from that same title.
 */
package com.mivator.channel.app.im.logic.transmit.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.transmit.TransmitItemDto;

import unnamed.AvatarHelper;

public class FriendItemViewHolder extends RecyclerView.ViewHolder {
    public TextView avatarView, nameView;
    public FriendItemViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.search_result_item_avatarView);
        nameView = itemView.findViewById(R.id.search_result_item_nameView);
    }

    public void bindItem(TransmitItemDto transmitItem) {
        nameView.setText(transmitItem.getTitle());
        // Type 1 marks a group, as the search view model sets for group results. Groups get an
        // icon with blank text; every other type gets avatar text over a background chosen from
        // the title.
        if (transmitItem.getType() == 1) {
            avatarView.setText("");
            avatarView.setBackgroundResource(AvatarHelper.getGroupHeaderIcon(transmitItem.getTitle()));
        } else {
            avatarView.setText(AvatarHelper.getAvatarText(transmitItem.getTitle()));
            avatarView.setBackgroundResource(AvatarHelper.getHeaderIconBackground(transmitItem.getTitle()));
        }
    }
}
