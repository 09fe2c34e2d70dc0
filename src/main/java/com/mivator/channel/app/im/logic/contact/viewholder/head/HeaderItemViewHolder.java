package com.mivator.channel.app.im.logic.contact.viewholder.head;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.HeaderItem;

/**
 * 联系人列表页的顶部快捷列表项ViewHolder
 *
 */
public abstract class HeaderItemViewHolder<T extends HeaderItem> extends RecyclerView.ViewHolder {

    /**
     * Header holders are built with no item view passed to the superclass; subclasses assign their
     * widgets as fields.
     */
    protected HeaderItemViewHolder() {
        super(null);
    }

    /**
     * FriendListAdapter creates header holders by reflection through a public (Fragment,
     * FriendListAdapter, View) constructor of each subclass, which passes the inflated row here.
     */
    protected HeaderItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
