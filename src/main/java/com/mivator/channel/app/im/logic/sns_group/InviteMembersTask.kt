/*
 * Runs after a successful invite, once the group's current members are loaded. It drops every
 * member already in the activity's groupMemberList, builds a quoted list of the remaining
 * nicknames, and sends that text as an invite message for the group.
 */
package com.mivator.channel.app.im.logic.sns_group

import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity
import unnamed.GroupInviteSender
import unnamed.GroupMembersTask

/**
 * 邀请进群界面 任务
 */
class InviteMembersTask(private val activity: GroupCreateActivity) : GroupMembersTask(activity) {
    override fun onMembersLoaded(memberIds: ArrayList<GroupMemberEntity>) {
        // 比较群好友，过滤掉群成员
        val list = activity.groupMemberList?.run {
            // Keeps members whose user_uid is not in the earlier list; a null list leaves nothing
            // to name.
            memberIds.filter { !this.contains(it.user_uid) }
        }?.toMutableList()
        val builder = StringBuilder()
        list?.let {
            if (it.isNotEmpty()) {
                builder.append("\"")
                // For example, 12 new members give "n1,…,n10" followed by 等 12人, while 3 give
                // "a,b,c" in quotes.
                if (it.size > 10) {
                    // 如果超过10个人，则只显示前10人，后面则显示为 ...等
                    for (i in 0 until 10) {
                        builder.append(it[i].nickname)
                        // A comma goes after each of the first nine names, so none follows the
                        // tenth.
                        if (i != 9) {
                            builder.append(",")
                        }
                    }
                    builder.append("\"等 ${it.size}人")
                } else {
                    for ((index, m) in it.withIndex()) {
                        builder.append(m.nickname)
                        if (index < it.size - 1) {
                            builder.append(",")
                        }
                    }
                    builder.append("\"")
                }
            }
        }
        // 邀请他人进群的申请消息
        val excuse = "你邀请${builder}加入了群聊"

        GroupInviteSender.sendInvite(
            activity.context(),
            activity.groupId,
            activity.groupName,
            excuse,
            0L,
            false,
            false
        )
    }
}
