package com.mivator.channel.app.im.logic.chat_friend.gift;

import com.mivator.channel.app.im.eva.widget.SimpleViewPager;

/**
 * 礼物翻页的页码指示器.
 */
public interface PagerIndicator extends SimpleViewPager.PagerIndicator {
}
