/*
 * Holds one push message read through Gson, where only @Expose fields take part and jPushModelType
 * is left out both ways and kept for local use. Helpers compare the message's franchise with the
 * current session subject and pick the event meant for this client.
 */
package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import unnamed.AppConfig
import unnamed.ChannelSession

/**
 * JPush 消息体数据
 */
data class JPushMsgModel(

    @Expose var messageType: Int = 0,

    @Expose var msgClassification: Int = 0,
    @Expose var orderId: String? = "",

    @Expose var id: String? = "",

    @Expose var title: String? = "",

    @Expose var content: String? = "",

    @Expose var msgLevel: Int? = 2,

    @Expose var franchiseMdCode: Long? = 0,

    @Expose var franchiseType: Int? = 0,

    @Expose var events: ArrayList<PushEventModelItem>? = java.util.ArrayList(),

    // 本地使用，不参与序列化
    @Expose(serialize = false, deserialize = false)
    var jPushModelType: Int = -1,
) {


    /**
     * True when franchiseMdCode differs from the current subject's mdCode; with no current subject
     * the right side is null, so it is true unless franchiseMdCode is null too.
     */
    fun needSwitchSubject(): Boolean{
        return franchiseMdCode != ChannelSession.currentSubject()?.mdCode

    }

    /**
     * Returns the first event whose client matches the app's client type, or null when events is
     * null or nothing matches.
     */
    fun targetEvent(): PushEventModelItem? {
        return this.events?.firstOrNull { it.client == AppConfig.getInstance().getClientType() }
    }

}
