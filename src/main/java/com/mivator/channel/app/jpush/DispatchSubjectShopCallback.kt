package com.mivator.channel.app.jpush

import android.app.Activity

import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.data.model.JPushMsgModel
import com.mivator.channel.app.data.model.PushEventModelTargetItem
import com.mivator.channel.app.data.model.SubjectEventModel
import com.mivator.channel.app.data.model.SubjectShopEventModel
import com.mivator.channel.app.data.model.SubjectShopModel
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.shop.model.RequestShopViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

import unnamed.ChannelSession
import unnamed.startActivity

class DispatchSubjectShopCallback(
    private val message: JPushMsgModel,
    private val target: ChannelSubjectModel?,
    private val request: RequestShopViewModel,
    private val activity: Activity?,
    private val itemClick: PushEventModelTargetItem?,
) : (ArrayList<SubjectShopModel>) -> Unit {
    override fun invoke(shops: ArrayList<SubjectShopModel>) {
        val first = shops.firstOrNull()
        ChannelSession.franchiseType = message.franchiseType ?: -1
        ChannelSession.subject = target
        ChannelSession.shop = first
        request.switchSubjectShop(target?.empMdCode ?: -1, false) {
            LiveEventBus.get<Any>("EVENT_SUBJECT_CHANGE").post(SubjectEventModel())
            LiveEventBus.get("EVENT_SUBJECT_SHOP_CHANGE", SubjectShopEventModel::class.java)
                .post(SubjectShopEventModel())
            activity?.startActivity<MainActivity>()
            PushDispatchUtil.forwardPushClick(itemClick, message)
        }
    }
}
