/*
 * Orders subjects by mdCode using compareValues, which ranks null before any non-null value.
 */
package com.mivator.channel.app.ui.activity.shop.model

import com.mivator.channel.app.data.model.ChannelSubjectModel

/**
 * 主体按 mdCode 升序排列，mdCode 为空的排在前面
 */
class ChannelSubjectComparator : Comparator<ChannelSubjectModel> {
    override fun compare(o1: ChannelSubjectModel, o2: ChannelSubjectModel): Int =
        compareValues(o1.mdCode, o2.mdCode)
}
