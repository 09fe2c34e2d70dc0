/*
 * Gives ViewPager2 the search pages. The caller builds the list of AbstractSearchFragment
 * instances up front, and this adapter returns the instance at each position and uses the list's
 * size as the page count, so the pages appear in list order.
 */
package com.mivator.channel.app.im.logic.search.impl;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * 搜索界面各页签（综合、系统通知、消息、联系人、群组）的ViewPager2适配器：每页一个搜索结果Fragment。
 */
public class SearchViewPagerAdapter extends FragmentStateAdapter {

    private final List<AbstractSearchFragment> fragments;

    public SearchViewPagerAdapter(@NonNull FragmentActivity activity, List<AbstractSearchFragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
