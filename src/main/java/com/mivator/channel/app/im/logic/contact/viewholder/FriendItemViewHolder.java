package com.mivator.channel.app.im.logic.contact.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.contact.FriendListAdapter;

import unnamed.AvatarLoader;
import unnamed.ContextHelper;
import unnamed.FriendItem;
import unnamed.StringUtils2;

/**
 * 通讯录界面中某个联系人的子列表项ViewHolder
 *
 */
public class FriendItemViewHolder extends RecyclerView.ViewHolder {
    public Fragment fragment;
    public ImageView avatarView;
    public TextView nameView;
    public TextView categoryView;


    public TextView onlineFlagView = null;

    public TextView offlineFlagView = null;

    public FriendItemViewHolder(Fragment fragment, FriendListAdapter adapter, View view) {
        super(view);
        this.fragment=fragment;
        this.avatarView = view.findViewById(R.id.contact_item_avatarView);
        this.nameView = view.findViewById(R.id.contact_item_nameView);
        this.categoryView = view.findViewById(R.id.contact_item_categoryTextView);


        this.onlineFlagView = view.findViewById(R.id.contact_item_friend_statusOnlineFlagView);
        this.offlineFlagView = view.findViewById(R.id.contact_item_friend_statusOfflineFlagView);

    }

    public void bind(FriendItem friendsItem) {
        // 分类名称栏的显示与隐藏
        if (friendsItem.hasCategory()) {
            this.categoryView.setVisibility(View.VISIBLE);
            this.categoryView.setText(friendsItem.getCategory());
        } else {
            this.categoryView.setVisibility(View.GONE);
        }

        this.nameView.setText(friendsItem.getRoster().getNickNameWithRemark());

        // 在线状态：0为离线，1为在线
        if(friendsItem.getRoster().getLiveStatus()==0) {
            onlineFlagView.setVisibility(View.GONE);
            offlineFlagView.setVisibility(View.VISIBLE);
        }
        else  if(1==friendsItem.getRoster().getLiveStatus()){
            onlineFlagView.setVisibility(View.VISIBLE);
            offlineFlagView.setVisibility(View.GONE);
        }

        // Glide-style clear first so a pending avatar load for the item this recycled holder
        // showed before cannot land on the new row; then the default image is set so rows without
        // an avatar never keep a stale picture.
        ContextHelper.with(fragment).clear(this.avatarView);
        int resId =  R.drawable.default_avatar_for_contact_40dp_21pxround;
        this.avatarView.setImageResource(resId);
        {
            String cacheFileName = friendsItem.getRoster().getUserAvatarFileName();
            // Blank or whitespace-only file names skip the load and keep the default avatar set
            // just above.
            if (!StringUtils2.isEmpty(cacheFileName, true)) {
                // The default resource is passed again so the loader can fall back to it when the
                // file cannot be loaded.
                AvatarLoader.loadAvatar(fragment, friendsItem.getRoster().getUser_uid(), cacheFileName, this.avatarView, 7, resId,false,false);
            }
        }
    }
}
