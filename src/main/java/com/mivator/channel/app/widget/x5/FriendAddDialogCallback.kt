/*
 * Decides what to do with the fetched roster entry for a user. If the entry is already a friend,
 * it shows an alert whose confirm button does nothing. Otherwise it asks the view to send an
 * add-friend request.
 */
package com.mivator.channel.app.widget.x5

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity
import unnamed.FetchRosterTask
import unnamed.JsCallback

/**
 * 添加好友 处理逻辑
 */
internal class FriendAddDialogCallback(
    private val view: X5WebPreView,
    private val userUid: String,
    private val callback: JsCallback?,
    activity: FragmentActivity
) : FetchRosterTask(activity) {

    override fun postData(rosterElementEntity: RosterElementEntity) {

        // 该好友已存在
        if (rosterElementEntity.friendFlg == 1) {
            val builder = AlertDialog.Builder(view.activity())
            builder.setTitle("提示")
            builder.setMessage("${rosterElementEntity.nickname} 已是您的好友了，不需要在添加!")
            builder.setPositiveButton("确认") { _, _ -> }
            builder.show()

        } else {
            // The callback is passed on only from this branch, so in the already-friend case the
            // JavaScript side gets no reply.
            view.sendAddFriendRequestEvent(userUid, callback)
        }
    }
}
