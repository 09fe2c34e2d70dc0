package com.mivator.channel.app.data.model

/**
 * 当前网点已切换（EVENT_SUBJECT_SHOP_CHANGE）
 */
class SubjectShopEventModel
