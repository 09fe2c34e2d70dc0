/*
 * Handles the shop list loaded for a push's target subject. It writes the franchise type, the
 * subject and the first shop into ChannelSession, then asks the RequestShopViewModel to switch to
 * the subject's empMdCode. Only when that switch calls back does it post the two subject-change
 * events, restart the main tab and forward the original push click, so the click event always
 * comes after the switch has finished.
 */
package com.mivator.channel.app.jpush

import android.app.Activity

import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.data.model.JPushMsgModel
import com.mivator.channel.app.data.model.PushEventModelTargetItem
import com.mivator.channel.app.data.model.SubjectEventModel
import com.mivator.channel.app.data.model.SubjectShopEventModel
import com.mivator.channel.app.data.model.SubjectShopModel
import com.mivator.channel.app.ui.activity.shop.model.RequestShopViewModel
import com.mivator.channel.app.utils.NavigationUtil
import com.jeremyliao.liveeventbus.LiveEventBus

import unnamed.ChannelSession

class DispatchSubjectShopCallback(
    private val message: JPushMsgModel,
    private val target: ChannelSubjectModel?,
    private val request: RequestShopViewModel,
    private val activity: Activity?,
    private val itemClick: PushEventModelTargetItem?,
) : (ArrayList<SubjectShopModel>) -> Unit {
    override fun invoke(shops: ArrayList<SubjectShopModel>) {
        // An empty list leaves ChannelSession.shop as null; the switch still runs.
        val first = shops.firstOrNull()
        ChannelSession.franchiseType = message.franchiseType ?: -1
        ChannelSession.subject = target
        ChannelSession.shop = first
        // A null target switches with code -1, and a missing franchiseType was stored as -1 just
        // above.
        request.switchSubjectShop(target?.empMdCode ?: -1, false) {
            LiveEventBus.get<Any>("EVENT_SUBJECT_CHANGE").post(SubjectEventModel())
            LiveEventBus.get("EVENT_SUBJECT_SHOP_CHANGE", SubjectShopEventModel::class.java)
                .post(SubjectShopEventModel())
            // 与抽屉里切换主体一样：新主页换掉原来的主页
            activity?.let { NavigationUtil.startMainTab(it, null) }
            PushDispatchUtil.forwardPushClick(itemClick, message)
        }
    }
}
