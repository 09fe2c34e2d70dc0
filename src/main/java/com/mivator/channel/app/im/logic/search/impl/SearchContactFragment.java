/*
 * Contacts tab: searches friends only, with all results shown and no load-more. It sets the
 * contact hint text and empty-result icon, and feeds the live network state into each search and
 * into the no-network panel.
 */
package com.mivator.channel.app.im.logic.search.impl;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.search.content.FriendsContent;

import java.util.Collections;

import unnamed.DeviceUtils;

public class SearchContactFragment extends AbstractSearchFragment {
    public SearchContactFragment() {
        // A single FriendsContent marked show-all; false disables load-more.
        super(Collections.singletonList(new FriendsContent().setShowAllResult(true)), false);
    }

    @Override
    public void initHintLayout(TextView hintTextView) {
        hintTextView.setText("输入姓名、邮箱、工号或手机号查找联系人");
    }

    @Override
    public void initNoDataLayout(TextView noDataTextView, ImageView noDataIconIm) {
        super.initNoDataLayout(noDataTextView, noDataIconIm);
        // Replaces the no-data icon with the friend-specific image after the base hook has run.
        noDataIconIm.setImageResource(R.drawable.icon_im_search_empty_friend);
    }

    @Override
    public void doSearch(String keyword) {
        // When offline, doSearchActual shows the no-network panel instead of searching.
        doSearchActual(keyword, !DeviceUtils.isNetworkConnected(getContext()));
    }

    @Override
    public void initNoNetWorkLayout(LinearLayout noNetWorkLayout, boolean isHide) {
        // The caller's flag is replaced by a live connectivity check, so the panel matches the
        // network state when the view is built.
        super.initNoNetWorkLayout(noNetWorkLayout, !DeviceUtils.isNetworkConnected(getContext()));
    }
}
