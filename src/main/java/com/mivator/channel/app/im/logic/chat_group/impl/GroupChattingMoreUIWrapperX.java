/*
 * Builds the group chat's "+" panel items from NAMES in order. Each item gets a click listener
 * from AbstractMoreUIWrapper.createItemClickListener carrying a 1-based index, so a subclass
 * handles the clicks.
 */
package com.mivator.channel.app.im.logic.chat_group.impl;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mivator.channel.app.im.eva.widget.SimpleGridView;
import com.mivator.channel.app.im.logic.chat_root.impl.AbstractMoreUIWrapper;

import java.util.ArrayList;

/**
 * 群聊输入框“+”面板：相册、拍照、文件、短视频、名片、位置（点击序号1至6，由onItemClick处理）。
 */
public abstract class GroupChattingMoreUIWrapperX extends AbstractMoreUIWrapper {
    private static final String[] NAMES = {"相册", "拍照", "文件", "短视频", "名片", "位置"};

    public GroupChattingMoreUIWrapperX(Activity activity, FrameLayout container) {
        super(activity, container);
    }

    @Override
    public ArrayList<SimpleGridView.Item> createItems() {
        ArrayList<SimpleGridView.Item> items = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            // i + 1 makes the indices 1-based: 相册 is 1, 拍照 is 2, and so on up to 位置 at 6.
            items.add(new SimpleGridView.Item(createItemClickListener(activity, i + 1), NAMES[i], null));
        }
        return items;
    }
}
