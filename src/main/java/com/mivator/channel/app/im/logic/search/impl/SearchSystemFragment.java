/*
 * System-notification tab: one SystemContent section with all results shown and load-more enabled,
 * a hint for title or content keywords, the base no-data layout, and no-network handling driven by
 * the live connectivity check.
 */
package com.mivator.channel.app.im.logic.search.impl;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.channel.app.im.logic.search.content.SystemContent;

import java.util.Collections;

import unnamed.DeviceUtils;

public class SearchSystemFragment extends AbstractSearchFragment {

    public SearchSystemFragment() {
        // Of the tabs here only this one passes true for load-more; its pages come from
        // SystemContent's pageNum counter.
        super(Collections.singletonList(new SystemContent().setShowAllResult(true)), true);
    }

    @Override
    public void initHintLayout(TextView hintTextView) {
        hintTextView.setText("输入标题或内容关键词查找系统通知");
    }

    @Override
    public void initNoDataLayout(TextView noDataTextView, ImageView noDataIconIm) {
        super.initNoDataLayout(noDataTextView, noDataIconIm);
    }

    @Override
    public void doSearch(String keyword) {
        // When offline, doSearchActual shows the no-network panel instead of sending the request.
        doSearchActual(keyword, !DeviceUtils.isNetworkConnected(getContext()));
    }

    @Override
    public void initNoNetWorkLayout(LinearLayout noNetWorkLayout, boolean isHide) {
        // The caller's flag is ignored in favour of the live connectivity check.
        super.initNoNetWorkLayout(noNetWorkLayout, !DeviceUtils.isNetworkConnected(getContext()));
    }
}
