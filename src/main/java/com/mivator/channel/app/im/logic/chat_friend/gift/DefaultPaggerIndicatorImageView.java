/*
 * Combines SimpleViewPager's image-based page indicator with this package's PagerIndicator type,
 * so gift paging can use it as either type.
 */
package com.mivator.channel.app.im.logic.chat_friend.gift;

import android.content.Context;

import com.mivator.channel.app.im.eva.widget.SimpleViewPager;

/**
 * 以图片显示的礼物页码指示器：子类按选中状态设置图片.
 */
public abstract class DefaultPaggerIndicatorImageView extends SimpleViewPager.DefaultPaggerIndicatorImageView implements PagerIndicator {
    public DefaultPaggerIndicatorImageView(Context context) {
        super(context);
    }
}
