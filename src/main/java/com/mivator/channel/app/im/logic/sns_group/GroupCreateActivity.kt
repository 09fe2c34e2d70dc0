/*
 * Runs a screen whose people picker is an H5 page, with native code handling the confirm button
 * and the replies. The fields are filled from the launching intent, and the confirm button uses
 * groupId to choose one of two paths. Each path asks the page through callH5 and waits for its
 * reply. A successful create hands the page's result to GiftHttpApi; a successful invite starts
 * InviteMembersTask, which later reads groupId, groupName and groupMemberList back from this
 * activity. Bridge callbacks from the page can also return a chosen contact card to the caller or
 * open a friend's info screen.
 */
package com.mivator.channel.app.im.logic.sns_group

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.mivator.channel.app.R
import com.mivator.channel.app.app.ext.callH5
import com.mivator.channel.app.app.ext.setDebouncedClick
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.databinding.ActivityGroupCreateBinding
import com.mivator.channel.app.im.logic.chat_root.model.ContactMeta
import com.mivator.channel.app.im.logic.sns_group.viewmodel.GroupCreateViewModel
import com.mivator.channel.app.ui.base.BaseWebActivity
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity
import org.json.JSONObject
import unnamed.BaseView
import unnamed.ActivityIntents
import unnamed.ChatManager
import unnamed.ContextUtil
import unnamed.FetchRosterTask
import unnamed.GiftHttpApi
import unnamed.LogUtil

/**
 * 创建群组界面
 */
class GroupCreateActivity : BaseWebActivity<GroupCreateViewModel, ActivityGroupCreateBinding>() {

    // 群组id
    var groupId: String? = null
    // 群组名称
    var groupName: String? = null
    // 群组成员列表
    var groupMemberList: ArrayList<String>? = null
    /**
     * Stays at USED_FOR_CREATE_GROUP (0) when the intent carries no usedFor extra.
     */
    private var usedFor = 0

    companion object {
        // 创建群聊
        const val USED_FOR_CREATE_GROUP = 0
        // 邀请好友加入群聊
        const val USED_FOR_INVITE_GROUP = 1
        // 分享名片
        const val USED_FOR_SEND_CARD = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate so the fields are already set when the base class
        // begins its setup.
        initDataFromIntent()
        super.onCreate(savedInstanceState)
    }

    // 数据初始化
    private fun initDataFromIntent() {
        // If this extra is missing, groupId stays null and the confirm button takes the create
        // path.
        groupId = intent.getStringExtra("__gid__")
        groupName = intent.getStringExtra("groupName")
        // May be null; InviteMembersTask then filters nothing and names nobody.
        groupMemberList = intent.getStringArrayListExtra("groupMemberList")
        usedFor = intent.getIntExtra("usedFor", 0)
    }

    // 初始化 View
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        ChatManager.getInstance().refresh()
        // 初始化点击事件
        initClickListener()
    }

    // 初始化点击事件
    private fun initClickListener() {
        mDatabind.backView.setOnClickListener {
            finish()
        }
        mDatabind.groupCreateConfirm.setDebouncedClick {
            // A non-null groupId selects the invite path, whatever usedFor holds.
            if (groupId != null) {  // 邀请好友加入群聊
                inviteToGroup()
            } else {  // 创建群聊
                createGroup()
            }
        }
    }

    override fun debugEditView(): EditText = mDatabind.includeWbTest.urlEdit

    override fun showErrorPage() {
        webView().loadUrl("file:///android_asset/MineDef.html")
    }

    override fun webView(): BridgeWebView = mDatabind.wbCreateGroup

    override fun jsWebLoadUrl(url: String?) {
        LogUtil.d("jsWebLoadUrl drawer mine $url")
        // When offline, the bundled fallback page is shown instead of the requested url.
        if (!ContextUtil.isNetworkAvailable(context())) {
            webView().loadUrl("file:///android_asset/MineDef.html")
            //  网络异常展示页面
            return
        }
        // A null url is loaded as an empty string.
        webView().loadUrl(url ?: "")
    }

    inner class DebugUrlHandler : BaseWebActivity<GroupCreateViewModel,
            ActivityGroupCreateBinding>.DefaultWebCallbacks() {
        /**
         * Must be assigned before loadInputUrl runs, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var activity: GroupCreateActivity
        override fun loadInputUrl() {
            val url = activity.debugEditView().text
            activity.jsWebLoadUrl(url.trim().toString())
        }
    }

    /**
     * 好友之间发送名片
     */
    override fun sendFriendCard(data: String?) {
        if (data == null) {
            return
        }
        // Malformed JSON throws JSONException here, and missing keys come back from optString as
        // empty strings.
        val jsonObj = JSONObject(data)
        val userUid = jsonObj.optString("userUid")
        val userName = jsonObj.optString("userName")
        val result = Intent()
        // The picked contact is returned to the caller under "selected_user" with RESULT_OK, and
        // the screen closes.
        result.putExtra("selected_user", ContactMeta(userUid, userName))
        setResult(RESULT_OK, result)
        finish()
    }

    
        /**
     * 跳转到好友信息界面
     */
    override fun gotoFriendInfoPage(data: String?) {
        if(data == null) return
        val jsonObj = JSONObject(data)
        val friendUid = jsonObj.optString("userUid")
        // Defaults to 0 when the page sends no addOrigin.
        val addOrigin = jsonObj.optInt("addOrigin")
        object : FetchRosterTask(activity()) {
            // The fetched entity may be null, and it is passed on unchanged to build the friend
            // info intent.
            override fun postData(rosterElementEntity: RosterElementEntity?) {
                activity().startActivity(
                    ActivityIntents.getFriendInfoIntentWithOrigin(
                        activity(),
                        rosterElementEntity,
                        addOrigin,
                        null
                    )
                )
            }
        }.execute(false, null, friendUid)
    }

    /**
     * 创建群聊
     */
    private fun createGroup() {
        showLoading()
        webView().callH5(H5ChannelHandlerEnum.IM_CREATE_GROUP.handlerName) { value ->
            // Loading is dismissed for any reply, a null one included.
            dismissLoading()
            value?.run {
                val jsonObject = JSONObject(value)
                val code: Int = jsonObject.optInt("code")
                val result: String = jsonObject.optString("result")
                // For example, a reply of {"code":1,"result":"..."} is handled and the chat data
                // refreshed, while any other code only dismisses loading and the screen stays
                // open.
                if(code == 1) {
                    GiftHttpApi.handleResult(result)
                    ChatManager.getInstance().refresh()
                }
            }
        }
    }

    /**
     * 邀请好友加入群聊
     */
    private fun inviteToGroup() {
        showLoading()
        webView().callH5(H5ChannelHandlerEnum.IM_INVITE_GROUP.handlerName) { value ->
            dismissLoading()
            value?.run {
                // This reply is a plain string: "1" means success, "2" closes without a result,
                // and any other value leaves the screen open.
                if(value == "1") {
                    // The task keeps a reference to this activity and reads its group fields after
                    // finish() has been called.
                    InviteMembersTask(this@GroupCreateActivity).execute(groupId)
                    BaseView.showToast(this@GroupCreateActivity, "添加成功")
                    setResult(RESULT_OK)
                    finish()
                } else if(value == "2") {
                    finish()
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_group_create


}
