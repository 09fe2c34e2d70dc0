/*
 * Acts as the function that receives the account's subject list and decides where a push goes. A
 * subject matches only when its mdCode is non-null and equals the push's franchiseMdCode. A null
 * list or no match falls back to navigateToTarget with true. Otherwise the shops of the matched
 * subject are requested and passed to DispatchSubjectShopCallback together with the same push
 * context.
 */
package com.mivator.channel.app.jpush

import android.app.Activity

import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.data.model.JPushMsgModel
import com.mivator.channel.app.data.model.PushEventModelTargetItem
import com.mivator.channel.app.ui.activity.shop.model.RequestShopViewModel

/**
 * Gets the subject list for a push that belongs to another subject: finds the push's subject and
 * fetches its shops, then DispatchSubjectShopCallback switches to them. When the account has no
 * such subject, the message list of the push type opens instead.
 */
class DispatchSubjectListCallback(
    private val itemClick: PushEventModelTargetItem?,
    private val message: JPushMsgModel,
    private val activity: Activity?,
    private val request: RequestShopViewModel,
) : (ArrayList<ChannelSubjectModel>?) -> Unit {
    override fun invoke(subjects: ArrayList<ChannelSubjectModel>?) {
        // Without the non-null check, a subject with no code would match a push whose
        // franchiseMdCode is also null.
        val target = subjects?.find { it.mdCode != null && it.mdCode == message.franchiseMdCode }
        if (target == null) {
            PushDispatchUtil.navigateToTarget(itemClick, true, message, activity)
            return
        }
        request.getSubjectShopList(
            selectedSubject = target,
            callback = DispatchSubjectShopCallback(message, target, request, activity, itemClick)
        )
    }
}
