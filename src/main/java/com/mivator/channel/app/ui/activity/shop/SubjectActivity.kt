/*
 * Shows the user's selectable subjects and switches the session to the one the user taps. initData
 * asks requestViewModel for the list. The channelSubjectDataState observer sorts it, marks the
 * entry matching ChannelSession's current subject and requests a top-left mark for each entry. It
 * then binds the list to subjectAdapter through the loadsir wrapper built in initView. Tapping an
 * entry switches the subject, saves it and opens the main page. When hasBackBtn is false, the back
 * key is held until a second press.
 */
package com.mivator.channel.app.ui.activity.shop

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import androidx.activity.viewModels
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.bindAdapter
import com.mivator.channel.app.app.ext.bindListData
import com.mivator.channel.app.app.ext.wrapWithLoadSir
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.databinding.ActivitySubjectBinding
import com.mivator.channel.app.ui.activity.shop.model.RequestShopViewModel
import com.mivator.channel.app.ui.activity.shop.model.SubjectModel
import com.mivator.channel.app.ui.base.BaseActivity
import com.mivator.channel.app.utils.NavigationUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ChannelSession
import unnamed.DimenUtil
import unnamed.LogUtil
import unnamed.PhoneUtil
import unnamed.SubjectAdapter
import unnamed.ToastHelper
import unnamed.ToastUtil

class SubjectActivity : BaseActivity<SubjectModel, ActivitySubjectBinding>(),
    AdapterView.OnItemClickListener {
    /**
     * Time of the last intercepted back press; onKeyDown compares it against a 3000 ms window.
     */
    private var mClickBackTime: Long = 0L //按下后退键的时间

    private val subjectAdapter: SubjectAdapter by lazy { SubjectAdapter(this) }
    /**
     * Time of the last accepted item tap; any tap within 2000 ms of it is rejected.
     */
    private var mClickItemTime: Long = 0L // 实行点击时间
    private val requestViewModel: RequestShopViewModel by viewModels()
    /**
     * Read from the intent in initView and defaults to true; false makes onKeyDown intercept the
     * back key.
     */
    private var hasBackBtn = true  //是否显示左上角返回按钮

    override fun initView(savedInstanceState: Bundle?) {
        hasBackBtn = intent.getBooleanExtra("hasBackBtn", true)
        actionBarType(ActionBarEnum.ACTION_WINDOW_FULL)
        super.initView(savedInstanceState)
        addLoadingObserve(requestViewModel) //内置观察者模式处理
        mDatabind.setViewModel(mViewModel)

        val userMobile = ConfigCacheUtil.userInfoModel?.mobile
        val mobile = PhoneUtil.getPhoneMask(userMobile)
        val builder = SpannableStringBuilder(mobile + resources.getString(R.string.subject_list_hint))
        val boldStyle: StyleSpan = StyleSpan(Typeface.BOLD)
        // Both spans cover indices 0 until mobile.length, so only the masked number is styled and
        // the appended hint is not. For an 11-character mask, characters 0 to 10 become bold and
        // dark grey.
        builder.setSpan(boldStyle, 0, mobile.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 加粗
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#3A3B3C")), 0, mobile.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDatabind.tvHint.text = builder

        val listView = mDatabind.includeListview.lvList
        // The retry callback reloads with the same call as initData; createObserver later passes
        // this loadsir to bindListData.
        loadsir = listView.wrapWithLoadSir {
            requestViewModel.getSubjectList(true)
        }

        listView.bindAdapter(subjectAdapter)
        listView.setOnItemClickListener(this@SubjectActivity)
        listView.dividerHeight = DimenUtil.dp2px(12f)
    }

    private fun navigateByLit(selecteSubject: ChannelSubjectModel) {
        // Both branches of the switch callback dismiss this loading indicator.
        showLoading()
        // A missing empMdCode is sent as 0. A non-null callback result only dismisses the loading
        // indicator; a null result saves the subject, navigates and dismisses it.
        requestViewModel.switchSubjectShop(selecteSubject.empMdCode ?: 0L, true) {
            it?.let {
                dismissLoading()
            }?:run{
                ChannelSession.saveCurrentSubject(selecteSubject)
                NavigationUtil.navigationToMain(this, false)
                dismissLoading()
            }
        }
    }

    override fun createObserver() {
        requestViewModel.channelSubjectDataState.observe(this, {
            LogUtil.logD("channelSubjectDataState size "+ it.listData.size)
            // Sorts in place by mdCode ascending, and compareValues puts null codes first; lists
            // of 0 or 1 items are left as they are.
            if (it.listData.size > 1) {
                it.listData.sortWith { o1, o2 ->
                    compareValues(o1.mdCode, o2.mdCode)
                }
            }
            val curSubjectModel = ChannelSession.currentSubject()
            for (i in 0 until it.listData.size) {
                // The non-null check stops a match when both the current subject's and the item's
                // empMdCode are null. If several items match, all are flagged, but the last one
                // keeps the adapter's select position.
                if (it.listData[i].empMdCode == curSubjectModel?.empMdCode && it.listData[i].empMdCode != null) {
                    subjectAdapter.setSelectPosition(i)
                    it.listData[i].itemSelected.set(true)
                }

                // Sends one request per item; each callback refreshes the whole adapter.
                requestViewModel.msgTopLeftMark(it.listData[i].mdCode) { _, _ ->
                    subjectAdapter.notifyDataSetChanged()
                }
            }
            // Runs after the sorting and flagging, so the adapter receives the ordered, marked
            // list.
            bindListData(it, subjectAdapter, loadsir)
        })

    }


    override fun initData() {
        super.initData()
        requestViewModel.getSubjectList(true)
    }

    override fun layoutId(): Int {
        return R.layout.activity_subject
    }

    @SensorsDataInstrumented
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val curTime = System.currentTimeMillis()
        // The window is measured from the last accepted tap, since a rejected tap does not update
        // mClickItemTime. Taps at 10000 and 11500 differ by 1500, so the second one only shows the
        // toast.
        if (curTime - mClickItemTime < 2000) {
            ToastUtil.showToast(this, "请勿重复点击")
            SensorsDataAutoTrackHelper.trackListView(parent, view, position)
            return
        }
        mClickItemTime = curTime
        (subjectAdapter.getItem(position) as ChannelSubjectModel).apply { itemSelected.set(true) }
        navigateByLit(subjectAdapter.getItem(position) as ChannelSubjectModel)

        SensorsDataAutoTrackHelper.trackListView(parent, view, position)

    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 当不可返回时处理back事件
        if (keyCode == KeyEvent.KEYCODE_BACK && !hasBackBtn) {
            val curTime = System.currentTimeMillis()
            // A first press at 5000 stores the time and shows the toast. A press at 7000 (2000 <
            // 3000) then finishes the page, while one at 9000 would show the toast again and reset
            // the time.
            if (curTime - mClickBackTime < 3000) { // 前后按钮时间
                finish()
            } else {
                ToastHelper.show("请选择商户")
                mClickBackTime = curTime
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
