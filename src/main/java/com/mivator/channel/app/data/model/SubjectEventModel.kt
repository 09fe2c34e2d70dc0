package com.mivator.channel.app.data.model

/**
 * 当前主体已切换（EVENT_SUBJECT_CHANGE）
 */
class SubjectEventModel
