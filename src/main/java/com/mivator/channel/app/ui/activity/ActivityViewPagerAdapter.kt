/*
 * Supplies a ViewPager2 with one page per bottom-menu entry. For each position it asks the
 * fragment provider for a fragment by the entry's simName and hands it the entry's orderNum as its
 * tab-position argument. The page count always equals the size of bottomMenus.
 */
package com.mivator.channel.app.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mivator.channel.app.data.model.HomeBottomMenuModel
import unnamed.FragmentProvider

class ActivityViewPagerAdapter(fa: FragmentActivity, dataList: List<HomeBottomMenuModel>,
                               private val fragmentProvider: FragmentProvider) : FragmentStateAdapter(fa)
{

    /**
     * Assigning a new list rebuilds every page at once rather than updating only the entries that
     * changed.
     */
    var bottomMenus: List<HomeBottomMenuModel> = dataList
        set(value) {
            field = value
            // 使用 `notifyDataSetChanged()` 重新构建整个Adapter
            notifyDataSetChanged()
        }

    fun getFragmentAt(position: Int) = fragmentProvider.get(bottomMenus[position].simName)

    override fun createFragment(position: Int): Fragment {
        val fragment = fragmentProvider.get(bottomMenus[position].simName)
        val bundle = Bundle()
        bundle.putSerializable("FRAGMENT_TAB_POSITION", bottomMenus[position].orderNum)
        // This replaces any arguments the fragment from the provider already carried.
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount() = bottomMenus.size
}
