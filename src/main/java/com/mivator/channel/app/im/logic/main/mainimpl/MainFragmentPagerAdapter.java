/*
 * Supplies a fixed list of Fragments to a ViewPager, one page per entry in list order.
 */
package com.mivator.channel.app.im.logic.main.mainimpl;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面各Tab页的Fragment适配器（页面顺序即列表顺序）。
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is used as given, not copied; after changing it, notifyDataSetChanged is needed.
     */
    public List<Fragment> fragments;

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
