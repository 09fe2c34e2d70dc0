/*
 * Holds a single new MsgSummaryContent set to show all results, so the adapter lists every match
 * flat, with no category header or more row.
 */
package com.mivator.channel.app.im.logic.search.impl;

import android.widget.TextView;

import com.mivator.channel.app.im.logic.search.content.MsgSummaryContent;

import java.util.Collections;

/**
 * 聊天记录搜索页：在本地聊天记录中搜索，按会话显示全部结果（不需要网络，没有加载更多）。
 */
public class SearchMessageFragment extends AbstractSearchFragment {

    public SearchMessageFragment() {
        super(Collections.singletonList(new MsgSummaryContent().setShowAllResult(true)), false);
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
