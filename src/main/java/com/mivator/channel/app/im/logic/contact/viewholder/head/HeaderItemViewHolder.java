package com.mivator.channel.app.im.logic.contact.viewholder.head;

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

    public abstract void bind(T item);
}
