package com.mivator.channel.app.im.logic.contact.viewholder.foot;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.FooterItem;

/**
 * 联系人列表页的底部列表项ViewHolder
 *
 */
public abstract class FooterItemViewHolder<T extends FooterItem> extends RecyclerView.ViewHolder {

    /**
     * Footer holders are built with no item view passed to the superclass; subclasses assign their
     * widgets as fields.
     */
    protected FooterItemViewHolder() {
        super(null);
    }

    /**
     * FriendListAdapter creates footer holders by reflection through a public (Fragment,
     * FriendListAdapter, View) constructor of each subclass, which passes the inflated row here.
     */
    protected FooterItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
