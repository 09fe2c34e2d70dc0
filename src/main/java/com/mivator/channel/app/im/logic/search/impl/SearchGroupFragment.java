/*
 * Group search tab: one groups section with all results shown and no load-more, a group hint text,
 * the base no-data layout, and no-network handling driven by the live connectivity check.
 */
package com.mivator.channel.app.im.logic.search.impl;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.channel.app.im.logic.search.content.GroupsContent;

import java.util.Collections;

import unnamed.DeviceUtils;

public class SearchGroupFragment extends AbstractSearchFragment {
    public SearchGroupFragment() {
        // A single GroupsContent marked show-all; false disables load-more.
        super(Collections.singletonList(new GroupsContent().setShowAllResult(true)), false);
    }

    @Override
    public void initHintLayout(TextView hintTextView) {
        hintTextView.setText("输入群名称查找群组");
    }

    @Override
    public void initNoDataLayout(TextView noDataTextView, ImageView noDataIconIm) {
        super.initNoDataLayout(noDataTextView, noDataIconIm);
    }

    @Override
    public void doSearch(String keyword) {
        // When offline, doSearchActual shows the no-network panel instead of searching.
        doSearchActual(keyword, !DeviceUtils.isNetworkConnected(getContext()));
    }

    @Override
    public void initNoNetWorkLayout(LinearLayout noNetWorkLayout, boolean isHide) {
        // The caller's flag is ignored in favour of the live connectivity check.
        super.initNoNetWorkLayout(noNetWorkLayout, !DeviceUtils.isNetworkConnected(getContext()));
    }
}
