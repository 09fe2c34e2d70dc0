/*
 * Base class for search result rows. The constructor finds the avatar, name and description views
 * once and keeps the owning fragment. Each subclass fills those views in onBind using the current
 * keyword, and can use the fragment to get the Context it needs for highlight colours.
 */
package com.mivator.channel.app.im.logic.search.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.R;

/**
 * 搜索结果列表项的ViewHolder基类：各类结果共用的头像（文字头像）、名称和补充说明控件。
 * <p>
 * 子类在 onBind 中按关键字高亮显示一条结果。
 *
 * @param <T> 结果数据类型
 */
public abstract class AbstractViewHolder<T> extends RecyclerView.ViewHolder {

    /** 所在的搜索结果Fragment */
    public Fragment fragment;
    /** 文字头像（背景色+名字首字） */
    public TextView ivAvatar;
    /** 名称 */
    public TextView tvName;
    /** 补充说明（组织路径、匹配的聊天内容等）；布局中默认隐藏，由子类决定是否显示 */
    public TextView tvMoreDesc;

    /**
     * Every item layout used with a subclass must contain these three ids; otherwise findViewById
     * leaves the matching field null.
     */
    public AbstractViewHolder(Fragment fragment, View convertView) {
        super(convertView);
        this.fragment = fragment;
        ivAvatar = convertView.findViewById(R.id.search_result_item_avatarView);
        tvName = convertView.findViewById(R.id.search_result_item_nameView);
        tvMoreDesc = convertView.findViewById(R.id.search_result_item_descView);
    }

    /**
     * 显示一条结果。
     *
     * @param keyword 本次搜索的关键字（用于高亮）
     * @param data    结果数据
     */
    public abstract void onBind(String keyword, T data);
}
