/*
 * Supplies ViewPager2 with one DataChildFragment per router tab, passing each page a URL and its
 * position. The first four pages prefer a URL from the cached config entry returned by
 * getX5DemoUrl, and fall back to the tab's own path.
 */
package com.mivator.channel.app.ui.fragment.data

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.RouterModel

class ViewPagerAdapter(fa: Fragment, val tabs: List<RouterModel>) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        // An empty or missing config URL becomes null, so the Elvis chain falls through to
        // tabs[position].path and then to "". For example, position 1 with a blank dataUrl2 uses
        // tabs[1].path, and position 5 always uses its tab path.
        return DataChildFragment.newInstance(when(position){

            0 -> {
                if (!TextUtils.isEmpty(ConfigCacheUtil.instance.getX5DemoUrl()?.dataUrl)) ConfigCacheUtil.instance.getX5DemoUrl()?.dataUrl else null
            }
            1 -> {
                if (!TextUtils.isEmpty(ConfigCacheUtil.instance.getX5DemoUrl()?.dataUrl2)) ConfigCacheUtil.instance.getX5DemoUrl()?.dataUrl2 else null
            }
            2 -> {
                if (!TextUtils.isEmpty(ConfigCacheUtil.instance.getX5DemoUrl()?.dataUrl3)) ConfigCacheUtil.instance.getX5DemoUrl()?.dataUrl3 else null
            }
            3 -> {
                if (!TextUtils.isEmpty(ConfigCacheUtil.instance.getX5DemoUrl()?.dataUrl4)) ConfigCacheUtil.instance.getX5DemoUrl()?.dataUrl4 else null
            }
            else -> {
               null
            }
        } ?: tabs[position].path ?: "", position)

    }
}
