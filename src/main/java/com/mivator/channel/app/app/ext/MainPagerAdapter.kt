/*
 * Feeds a ViewPager2 with one page per HomeMenuProvider entry, asking TabMenuProvider for the
 * fragment that matches each entry's simName.
 */
package com.mivator.channel.app.app.ext

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import unnamed.HomeMenuProvider
import unnamed.TabMenuProvider

class MainPagerAdapter(
    fragment: Fragment,
    private val fragments: TabMenuProvider
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return fragments.get(HomeMenuProvider.get()[position].simName)
    }

    override fun getItemCount(): Int {
        return HomeMenuProvider.get().size
    }
}
