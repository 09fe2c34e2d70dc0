package com.mivator.channel.app.im.logic.search.impl;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.channel.app.im.logic.search.content.FriendsContent;
import com.mivator.channel.app.im.logic.search.content.GroupsContent;
import com.mivator.channel.app.im.logic.search.content.MsgSummaryContent;
import com.mivator.channel.app.im.logic.search.content.SearchableContent;
import com.mivator.channel.app.im.logic.search.content.SystemContent;

import java.util.Arrays;

import unnamed.DeviceUtils;

/**
 * "综合"页：同时搜索系统通知、聊天记录、联系人和群组，每类只显示前几条，
 * 点击某类的"更多"时通过回调切换到该类自己的页签。
 */
public class SearchImplFragment extends AbstractSearchFragment {

    public SearchImplFragment(ClickMoreCallback clickMoreCallback) {
        super(Arrays.<SearchableContent>asList(new SystemContent(), new MsgSummaryContent()
                , new FriendsContent(), new GroupsContent()), false);
        this.clickMoreCallback = clickMoreCallback;
    }

    @Override
    public void initHintLayout(TextView hintTextView) {
        hintTextView.setText("搜索系统通知、聊天记录、联系人和群组");
    }

    @Override
    public void doSearch(String keyword) {
        doSearchActual(keyword, !DeviceUtils.isNetworkAvailable(getContext()));
    }

    @Override
    public void initNoNetWorkLayout(LinearLayout noNetWorkLayout, boolean isHide) {
        super.initNoNetWorkLayout(noNetWorkLayout, !DeviceUtils.isNetworkAvailable(getContext()));
    }
}
