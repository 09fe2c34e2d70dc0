/*
 * Builds one page per routed sub-menu, in the order of tabs.
 */
package com.mivator.channel.app.ui.fragment.bizmanage

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mivator.channel.app.data.model.RouterModel
import com.mivator.channel.app.ui.fragment.data.DataFragment

/**
 * 业务管理的子 Tab：路由子菜单“数据”为数据主页，其余为该子菜单路径的 H5 页面
 */
class ViewPagerAdapter(fa: Fragment, val tabs: List<RouterModel>) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment =
        if (tabs[position].name == "数据") DataFragment() else BizChildFragment.newInstance(tabs[position].path ?: "")
}
