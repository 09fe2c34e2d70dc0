package com.mivator.channel.app.data.model

/**
 * 收到新的联系人申请，通讯录角标需要刷新
 */
class HomeContactNewEventModel
