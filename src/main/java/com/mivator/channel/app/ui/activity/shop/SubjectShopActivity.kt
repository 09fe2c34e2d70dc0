/*
 * Lists the shops of one subject through RequestShopViewModel and can filter them by status. Every
 * reload path (first load, pull-to-refresh, LoadSir retry, filter change) calls getSubjectShopList
 * with the stored subject, and the refresh and retry paths also pass shopStatus. Results come back
 * through shopDataState into the adapter and the LoadSir state. Tapping a row writes both the
 * subject and the shop into ChannelSession, posts a change event and closes the page.
 */
package com.mivator.channel.app.ui.activity.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mivator.channel.app.R
import com.mivator.channel.app.app.ext.bindAdapter
import com.mivator.channel.app.app.ext.bindListData
import com.mivator.channel.app.app.ext.setupRefreshLayout
import com.mivator.channel.app.app.ext.wrapWithLoadSir
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.data.emums.ShopStatusEnum
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.data.model.SubjectShopEventModel
import com.mivator.channel.app.data.model.SubjectShopModel
import com.mivator.channel.app.databinding.ActivitySubjectShopBinding
import com.mivator.channel.app.databinding.ItemShopBranchBinding
import com.mivator.channel.app.ui.activity.shop.model.RequestShopViewModel
import com.mivator.channel.app.ui.activity.shop.model.ShopBranchModel
import com.mivator.channel.app.ui.base.BaseActivity
import unnamed.BaseBasicAdapter
import unnamed.ChannelSession
import unnamed.ShopStatusFilterAdapter

/**
 * 门店选择页：列出主体下的门店（可按门店状态筛选），点选后设为当前门店并返回。
 * extras：hasBackBtn 是否显示返回按钮；subject（ChannelSubjectModel）门店所属主体，缺省为当前主体
 */
class SubjectShopActivity : BaseActivity<ShopBranchModel, ActivitySubjectShopBinding>(),
    AdapterView.OnItemClickListener {

    /**
     * Owns the shop-list request and its LiveData; it is separate from mViewModel, which only
     * holds display data.
     */
    private val requestViewModel: RequestShopViewModel by viewModels()
    private val shopAdapter = ShopBranchAdapter()
    /**
     * Fixed in initView, then reused by every reload; it may stay null if neither the extra nor
     * the session supplies one.
     */
    private var subject: ChannelSubjectModel? = null
    /** 筛选的门店状态 */
    private var shopStatus = ShopStatusEnum.ALL

    override fun layoutId(): Int = R.layout.activity_subject_shop

    override fun initView(savedInstanceState: Bundle?) {
        // The bar type and title are set before super.initView. A missing hasBackBtn extra
        // defaults to true, which gives the navigation bar.
        actionBarType(
            if (intent.getBooleanExtra("hasBackBtn", true)) ActionBarEnum.ACTION_NAVIGATION else ActionBarEnum.ACTION_TITLE
        )
        titleValue(getString(R.string.subject_shop_title))
        super.initView(savedInstanceState)
        addLoadingObserve(requestViewModel)
        // A passed subject is used only when its empMdCode is non-null. If it is missing, of the
        // wrong type, or has no empMdCode, the current session subject is used instead. If that is
        // also null, subjectModel stays unset.
        subject = (intent.getSerializableExtra("subject") as? ChannelSubjectModel)
            ?.takeIf { it.empMdCode != null } ?: ChannelSession.currentSubject()
        subject?.let { mViewModel.subjectModel.set(it) }
        mDatabind.setBranchModel(mViewModel)
        mDatabind.setClickHandler(ClickHandler())

        val listView = mDatabind.lvShopBranch
        // LoadSir puts its own layout in place of the view it wraps: wrapping the refresh layout keeps the list as
        // the refresh layout's content (a replaced content would never be measured).
        loadsir = mDatabind.srlSubjectShop.wrapWithLoadSir {
            // Retry reloads with the currently selected status filter.
            requestViewModel.getSubjectShopList(true, subject, shopStatus)
        }
        listView.bindAdapter(shopAdapter)
        listView.onItemClickListener = this
        mDatabind.srlSubjectShop.setupRefreshLayout(onRefresh = {
            requestViewModel.getSubjectShopList(true, subject, shopStatus)
        })
        val titles = arrayOf(getString(R.string.shop_filter_all), getString(R.string.shop_filter_status))
        // The chosen status is stored before reloading so that later refreshes and retries keep
        // the same filter.
        mDatabind.dropdownMenu.setMenuAdapter(ShopStatusFilterAdapter(this, titles) { _, status ->
            mDatabind.dropdownMenu.close()
            shopStatus = status
            requestViewModel.getSubjectShopList(true, subject, status)
        })
    }

    override fun createObserver() {
        super.createObserver()
        // Each result first stops the refresh animation, whether it succeeded or failed, and then
        // fills the list and the LoadSir page.
        requestViewModel.shopDataState.observe(this) {
            mDatabind.srlSubjectShop.finishRefresh()
            bindListData(it, shopAdapter, loadsir)
        }
    }

    override fun initData() {
        super.initData()
        // No status is passed here; shopStatus is still ALL at this point.
        requestViewModel.getSubjectShopList(true, subject)
    }

    /**
     * The subject is written to the session together with the shop, so a subject passed in by
     * extra also becomes the current subject.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val shop = shopAdapter.getItem(position)
        ChannelSession.setSubject(subject)
        ChannelSession.setSubjectShop(shop)
        LiveEventBus.get("EVENT_SUBJECT_SHOP_CHANGE", SubjectShopEventModel::class.java)
            .post(SubjectShopEventModel())
        finish()
    }

    /** 页面布局的点击事件 */
    inner class ClickHandler

    /** 门店列表 */
    private class ShopBranchAdapter : BaseBasicAdapter<SubjectShopModel>() {
        /**
         * The binding is kept in the row's tag, so a recycled convertView reuses its binding
         * instead of inflating again.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val binding: ItemShopBranchBinding = if (convertView == null) {
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_shop_branch, parent, false)
            } else {
                convertView.tag as ItemShopBranchBinding
            }
            binding.root.tag = binding
            binding.setShop(getItem(position))
            // Binds immediately rather than on the next frame, so a recycled row never briefly
            // shows the previous item.
            binding.executePendingBindings()
            return binding.root
        }
    }
}
