package com.mivator.channel.app.data.model

import java.io.Serializable

/**
 * IM 推送消息（点击后原样转发给 IM 页面）
 */
class JPushImMsgModel : Serializable
