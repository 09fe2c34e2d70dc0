package com.mivator.channel.app.im.logic.contact.viewholder.head;

import unnamed.HeaderItem;

/**
 * 通讯录界面中“群聊”快捷功能栏项ViewHolder
 *
 */
public class GroupItemViewHolder extends HeaderItemViewHolder<HeaderItem> {

    /**
     * Empty on purpose: this header row shows fixed content only.
     */
    @Override
    public void bind(HeaderItem item) {
        // NOTE 目前无数据要显示，保留此方法
    }
}
