/*
 * Routes the user between screens: web pages, login, merchant subject and shop pickers, the main
 * tab screen, and the system package installer. The web entry points choose an X5 web activity
 * from an optional JSON parameter string. The login and main flows share state through
 * ChannelSession and ConfigCacheUtil. navigationToLogin may start an authentication callback that
 * ends in doOneKeyLogin and then navigationToMain. navigationToMain resets the session, loads the
 * subject list and shop list, and reaches MainActivity through jumpMain, or through
 * navigationByResult when no stored subject matches.
 */
package com.mivator.channel.app.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.core.content.FileProvider

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.data.model.HistoryUserSubjectModel
import com.mivator.channel.app.data.model.SubjectShopModel
import com.mivator.channel.app.env.Env
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.basic.LauncherActivity
import com.mivator.channel.app.ui.activity.login.LoginActivity
import com.mivator.channel.app.ui.activity.login.model.RequestLoginViewModel
import com.mivator.channel.app.ui.activity.shop.SubjectActivity
import com.mivator.channel.app.ui.activity.shop.SubjectShopActivity
import com.mivator.channel.app.ui.activity.shop.model.RequestShopViewModel
import com.mivator.channel.app.ui.activity.x5.DSWebActivity
import com.mivator.channel.app.ui.activity.x5.X5DialogWebActivity
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.ui.activity.x5.X5WebDemoActivity
import com.mivator.channel.app.ui.base.BaseWebActivity
import com.mivator.channel.app.widget.x5.X5WebPreView
import com.mivator.channel.jlibrary.base.appContext
import com.mivator.channel.jlibrary.network.Error

import java.io.File
import java.util.ArrayList

import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.json.JSONObject

import unnamed.AppConfig
import unnamed.ChannelSession
import unnamed.LogFileManager
import unnamed.LogUtil
import unnamed.PageManagement
import unnamed.ToastHelper
import unnamed.intentFor
import unnamed.isNetworkConnected

object NavigationUtil {
    /**
     * Time in milliseconds of the last accepted one-click login request, used by doOneKeyLogin to
     * drop repeats that arrive within 2000 ms.
     */
    private var lastClickTime = 0L

    /**
     * Returns the object itself, so callers can use the singleton through an instance property.
     */
    val instance: NavigationUtil get() = this

    /**
     * Delegates to openWebPage, keeping its default useDemo value, which is true only when the
     * cached environment is DEV.
     */
    fun navigateToUrl(activity: Activity, url: String?, params: String = "") = openWebPage(activity, url, params = params)

    /** 返回上一页（走页面自己的返回处理） */
    fun navigateBackward(activity: Activity) {
        // Uses the activity's own back handling, so a web page's history or a custom override
        // applies before the screen closes.
        activity.onBackPressed()
    }

    /** 网页前进一页 */
    fun navigateForward(activity: Activity) {
        // Does nothing unless the activity implements X5WebPreView and returns a non-null web
        // view.
        val webView = (activity as? X5WebPreView)?.webView() ?: return
        if (webView.canGoForward()) webView.goForward()
    }

    /**
     * Chooses the target web activity. An empty or null url starts nothing. With no params, only
     * useDemo decides. Otherwise the when branches are checked in order, so the first match wins.
     * For example, params {"theme":"transparent","waitBack":true} sent from a BaseWebActivity take
     * the waitBack branch, and the theme is ignored.
     */
    fun openWebPage(
        activity: Activity,
        url: String?,
        useDemo: Boolean = ConfigCacheUtil.getEnv() == Env.DEV,
        params: String = ""
    ) {
        if (TextUtils.isEmpty(url)) return
        if (TextUtils.isEmpty(params)) {
            if (useDemo) {
                activity.startActivity<X5WebDemoActivity>("url" to url)
            } else {
                activity.startActivity<X5WebActivity>("url" to url)
            }
        } else {
            var title = ""
            var isDSWeb = false
            var theme = ""
            var waitBack = false
            // Defaults to true, so the back key stays enabled when the key is absent or the JSON
            // cannot be parsed.
            var canKeyGoBack = true
            // Only the JSONObject constructor can throw here, because the opt getters return
            // defaults. Malformed params therefore keep every default and fall through to the
            // useDemo or plain branch with an empty title.
            try {
                val jsonObj = JSONObject(params)
                title = jsonObj.optString("title")
                isDSWeb = jsonObj.optBoolean("isDSWeb")
                waitBack = jsonObj.optBoolean("waitBack")
                canKeyGoBack = jsonObj.optBoolean("canKeyGoBack", true)
                theme = jsonObj.optString("theme", "")
            } catch (ignored: JSONException) {
            }
            when {
                isDSWeb -> activity.startActivity<DSWebActivity>("url" to url, "title" to title)
                // waitBack takes effect only when the caller is a BaseWebActivity, which can start
                // the page for a result. From any other activity, the later branches decide.
                waitBack && activity is BaseWebActivity<*, *> -> {
                    activity.startWebActivityForResult(Intent(activity, if (useDemo) X5WebDemoActivity::class.java else X5WebActivity::class.java).apply {
                        putExtra("url", url)
                        putExtra("title", title)
                    })
                }
                theme == "transparent" -> {
                    activity.startActivity<X5DialogWebActivity>(
                        "url" to url,
                        "title" to title,
                        "canKeyGoBack" to canKeyGoBack
                    )
                    // Called right after startActivity so the dialog-style page slides in from the
                    // bottom instead of using the default transition.
                    activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out)
                }
                useDemo -> {
                    activity.startActivity<X5WebDemoActivity>(
                        "url" to url,
                        "title" to title,
                        "canKeyGoBack" to canKeyGoBack
                    )
                }
                else -> {
                    activity.startActivity<X5WebActivity>(
                        "url" to url,
                        "title" to title,
                        "canKeyGoBack" to canKeyGoBack
                    )
                }
            }
        }
    }

    /**
     * Stores the shop in the session before the request. Uses -1 as the code when no current
     * subject exists. On completion, MainActivity is restarted as a fresh task with an empty tab.
     */
    fun switchShopWithinSubject(subjectShopModel: SubjectShopModel?, activity: Activity) {
        if (subjectShopModel == null) return
        val session = ChannelSession
        session.setSubjectShop(subjectShopModel)
        val requestViewModel = RequestShopViewModel()
        requestViewModel.switchSubjectShop(
            session.currentSubject()?.empMdCode ?: -1L
        ) {
            startMainTab(activity, null)
        }
    }

    /**
     * For a new login, clears the cached subject and shop lists and saves an empty history record
     * for the current account. It then resets the session to type -4 with no subject or shop.
     * Otherwise it restores the saved subject and shop, and the type falls back to -3 when no
     * subject or selected type is stored.
     */
    private fun resetUserState(isNewLogin: Boolean) {
        if (isNewLogin) {
            ChannelSession.subjectList().clear()
            ChannelSession.shopList().clear()
            ConfigCacheUtil.saveUserSubject(HistoryUserSubjectModel(UserHelper.getAccount()))
            val session = ChannelSession
            session.setSubjectType(-4)
            session.setSubject(null)
            session.setSubjectShop(null)
        } else {
            val userSubjectStatus = ConfigCacheUtil.getCurrentUserSubject()
            val session = ChannelSession
            session.setSubjectType(userSubjectStatus.subjectModel?.subjectTypeSelected?.get() ?: -3)
            session.setSubject(userSubjectStatus.subjectModel)
            session.setSubjectShop(userSubjectStatus.subjectShopModel)
        }
    }

    fun startMainTab(activity: Activity, tabDes: String?) {
        // A null tabDes becomes an empty string extra. The flags clear the current task, so
        // MainActivity becomes its only screen.
        val intent = activity.intentFor<MainActivity>(
            "TAB_EXTRA_MENU_TAB" to (tabDes ?: ""))
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /**
     * Code 6000 is debounced. With lastClickTime at 1000, a call at 2500 is dropped (1500 < 2000),
     * while a call at 3000 proceeds and becomes the new reference time. Code 6001 closes the
     * activity. Any other code shows a toast chosen by network state and opens the login screen.
     */
    private fun doOneKeyLogin(activity: Activity, code: Int, desc: String) {
        val requestLoginVM = RequestLoginViewModel()
        when (code) {
            6000 -> {
                val dtCurrentTime = System.currentTimeMillis()
                if (dtCurrentTime - lastClickTime < 2000) return
                lastClickTime = dtCurrentTime
                requestLoginVM.oneClickLogin(desc) {
                    navigationToMain(activity)
                }
            }
            6001 -> activity.finish()
            else -> {
                if (appContext.isNetworkConnected()) {
                    ToastHelper.showToast("数据异常")
                } else {
                    ToastHelper.showToast(Error.NETWORK_ERROR.value)
                }
                navigateToLogin(activity)
            }
        }
    }

    /**
     * The second argument passed to switchSubjectShop is false, and 0 is used when no subject is
     * selected. If the subject list is still empty afterwards, it is fetched before MainActivity
     * opens, so the main screen starts with subjects loaded.
     */
    private fun jumpMain(activity: Activity, requestViewModel: RequestShopViewModel, tabDes: String?) {
        requestViewModel.switchSubjectShop(
            ChannelSession.currentSubject()?.empMdCode ?: 0L, false
        ) {
            if (ChannelSession.subjectList().isEmpty()) {
                requestViewModel.getSubjectList {
                    startMainTab(activity, tabDes)
                }
            } else {
                startMainTab(activity, tabDes)
            }
        }
    }

    /**
     * Clears the pending-authentication flag first. It returns early when LoginActivity is already
     * on top, which avoids stacking a second login screen and wiping the task.
     */
    private fun navigateToLogin(activity: Activity) {
        ChannelSession.setLoginAuthPending(false)
        if (PageManagement.instance.topActivity() is LoginActivity) return
        val intent = activity.intentFor<LoginActivity>()
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /**
     * Resets the session as for a new login, then branches on the number of subjects. With none,
     * it clears login data and returns through navigationToLogin, which may start authentication
     * again. With exactly one, it selects it, takes the first shop if any, and goes to main. With
     * several, it opens the subject picker as a new task without a back button.
     */
    private fun navigationByResult(
        activity: Activity,
        requestViewModel: RequestShopViewModel,
        resultList: ArrayList<ChannelSubjectModel>?,
        tabDes: String?
    ) {
        val session = ChannelSession
        session.setSubjectType(-4)
        ConfigCacheUtil.saveUserSubject(HistoryUserSubjectModel(UserHelper.getAccount()))
        session.setSubject(null)
        session.setSubjectShop(null)
        when {
            resultList == null || resultList.size < 1 -> {
                ToastHelper.showToast("当前账号下无有效商户主体")
                UserHelper.clearLoginData()
                navigationToLogin(activity)
            }
            resultList.size == 1 -> {
                session.setSubject(resultList.first())
                requestViewModel.getSubjectShopList { shopList ->
                    if (shopList.size > 0) ChannelSession.setSubjectShop(shopList.first())
                    jumpMain(activity, requestViewModel, tabDes)
                }
            }
            else -> {
                navigateToSubject(activity, false, true)
            }
        }
    }

    /**
     * When needAuth is set and authentication is pending, the result depends on the callback's
     * type and code. Type -2 with a code other than 6000 or 6002 falls back to the login screen.
     * Type -1 with code 2 closes the launcher or the top non-login screen. Type -2 with 6000
     * continues to doOneKeyLogin. Any other pair, such as -2 with 6002, does nothing. Exceptions
     * thrown by loginAuth are only logged.
     */
    fun navigationToLogin(activity: Activity, needAuth: Boolean = true) {
        Log.e("channel_app", "SdkUnionToolClass.openShanYanLoginAuth ===> ${ChannelSession.isLoginAuthPending()}")
        Log.e("channel_app", "SdkUnionToolClass.openShanYanLoginAuth ===> $activity")
        if (needAuth && ChannelSession.isLoginAuthPending()) {
            try {
                SdkUnionToolClass.loginAuth({ type: Int, code: Int, result: String ->
                    if (type == -2 && code != 6000 && code != 6002) {
                        if (appContext.isNetworkConnected()) {
                            ToastHelper.showToast("数据异常")
                        } else {
                            ToastHelper.showToast(Error.NETWORK_ERROR.value)
                        }
                        navigateToLogin(activity)
                    } else if (type == -1 && code == 2) {
                        SdkUnionToolClass.showLog("PageManagement.instance.topActivity === ${PageManagement.instance.topActivity()}")
                        if (activity is LauncherActivity) {
                            activity.finish()
                        } else if (PageManagement.instance.topActivity() !is LoginActivity) {
                            PageManagement.instance.finishTopActivity()
                        }
                    } else if (type == -2 && code == 6000) {
                        ChannelSession.setLoginAuthPending(true)
                        doOneKeyLogin(activity, code, result)
                    }
                })
            } catch (e: Exception) {
                Log.e("channel_app", "erroooooooooor=====>$e")
            }
        } else {
            navigateToLogin(activity)
        }
    }

    /**
     * resetUserState runs first. After a new login the current subject is therefore null, and the
     * subject-list callback always goes through navigationByResult. For a returning user, the
     * saved subject is kept only if its non-null mdCode appears in the fresh list. Otherwise
     * navigationByResult reselects a subject.
     */
    fun navigationToMain(activity: Activity, isNewLogin: Boolean = true, tabDes: String? = "", needRefresh: Boolean = true) {
        val requestViewModel = RequestShopViewModel()
        resetUserState(isNewLogin)
        if (!ChannelSession.isLoggedIn()) {
            // The authentication page is dismissed only while the session reports no logged-in
            // user. The dismiss result is only logged.
            JVerificationInterface.dismissLoginAuthActivity(false) { code, desc ->
                Log.i("channel_app", "[dismissLoginAuthActivity] code =${code}desc =$desc")
            }
        }
        requestViewModel.getSubjectList { resultList ->
            if (ChannelSession.currentSubject() == null) {
                navigationByResult(activity, requestViewModel, resultList, tabDes)
            } else {
                val comparedSubject = resultList?.find {
                    it.mdCode == ChannelSession.currentSubject()?.mdCode &&
                            it.mdCode != null
                }
                if (comparedSubject != null) {
                    requestViewModel.getSubjectShopList { shopList ->
                        if (shopList.size > 0) ChannelSession.setSubjectShop(shopList.first())
                        jumpMain(activity, requestViewModel, tabDes)
                    }
                } else {
                    navigationByResult(activity, requestViewModel, resultList, tabDes)
                }
            }
        }

    }

    /**
     * With newTask set, the task is cleared so the picker becomes the root screen. hasBackBtn is
     * passed as an extra in both cases.
     */
    fun navigateToSubject(activity: Activity, hasBackBtn: Boolean = true, newTask: Boolean = false) {
        if (newTask) {
            val intent = activity.intentFor<SubjectActivity>("hasBackBtn" to hasBackBtn)
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        } else {
            val intent = activity.intentFor<SubjectActivity>("hasBackBtn" to hasBackBtn)
            activity.startActivity(intent)
        }
    }

    /**
     * Same launch rules as navigateToSubject. It also passes the subject, which defaults to a
     * newly constructed ChannelSubjectModel.
     */
    fun navigateToSubjectShop(activity: Activity, hasBackBtn: Boolean = true, newTask: Boolean = false, subject: ChannelSubjectModel = ChannelSubjectModel()) {
        if (newTask) {
            val intent = activity.intentFor<SubjectShopActivity>("hasBackBtn" to hasBackBtn, "subject" to subject)
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        } else {
            val intent = activity.intentFor<SubjectShopActivity>("hasBackBtn" to hasBackBtn, "subject" to subject)
            activity.startActivity(intent)
        }
    }

    /**
     * For "login" while authentication is pending, logout runs only inside the dismiss callback,
     * after the page is closed. Null or unknown types are ignored.
     */
    fun navigateByPageType(activity: Activity, type: String?) {
        when (type) {
            "login" -> {
                if (ChannelSession.isLoginAuthPending()) {
                    JVerificationInterface.dismissLoginAuthActivity(false) { _, _ ->
                        UserHelper.unbindPushAndLogout()
                    }
                } else {
                    UserHelper.unbindPushAndLogout()
                }
            }
            "subject" -> navigateToSubject(activity)
        }
    }

    fun installApk(activity: Activity, filePath: String? = null) {
        // Without a filePath, uses the path LogFileManager.getPublicDownloadPath returns for an
        // empty name. A missing file is logged and nothing is launched.
        val apkFile = File(filePath ?: LogFileManager.getPublicDownloadPath(""))
        if (!apkFile.exists()) {
            LogUtil.log("文件夹不存在")
            return
        }

        // The authority is the application id plus ".provider". FileProvider.getUriForFile throws
        // IllegalArgumentException when no matching provider or path configuration covers the
        // file.
        val uri = FileProvider.getUriForFile(activity, AppConfig.instance.config().applicationId() + ".provider", apkFile)
        Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= 24) {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(uri, "application/vnd.android.package-archive")
            } else {
                setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
            }
        }.also {
            // NEW_TASK lets the package installer open in its own task.
            activity.startActivity(it)
        }
    }

}
