/*
 * Search page for one conversation, built around the given MsgDetailContent.
 */
package com.mivator.channel.app.im.logic.search.impl;

import android.widget.TextView;

import com.mivator.channel.app.im.logic.search.content.MsgDetailContent;

import java.util.Collections;

/**
 * 某一个会话内的聊天记录搜索结果页（本地搜索，显示全部匹配的消息）。
 */
public class SearchMessageDetailFragment extends AbstractSearchFragment {

    public SearchMessageDetailFragment(MsgDetailContent content) {
        // setShowAllResult changes the caller's content and returns that same object, so the
        // caller's content is in show-all mode afterwards.
        super(Collections.singletonList(content.setShowAllResult(true)), false);
    }

    @Override
    public void initHintLayout(TextView hintTextView) {
        hintTextView.setText("输入关键词查找聊天记录");
    }

    @Override
    public void doSearch(String keyword) {
        // 本地搜索，与网络无关
        doSearchActual(keyword, false);
    }
}
