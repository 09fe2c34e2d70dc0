/*
 * Holds the session state as one singleton, which Java reaches through the instance field. The
 * selected subject and shop are kept in memory, and every change to either writes both to
 * ConfigCacheUtil under the current account. The subject and shop lists live only in memory, and
 * callers get the live backing lists. The push registration id is stored in private
 * SharedPreferences. The H5 URLs are built from ConfigCacheUtil.env.baseWebUrl each time they are
 * read, and the HttpDns ips are kept in ConfigCacheUtil.
 */
package unnamed

import android.content.Context
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.data.model.HistoryUserSubjectModel
import com.mivator.channel.app.data.model.HttpDnsIp
import com.mivator.channel.app.data.model.SubjectShopModel
import com.mivator.channel.app.utils.UserHelper

/**
 * 描述: 当前会话：选中的商户主体与门店（内存中，同时按账号存入 ConfigCacheUtil）、主体与门店列表（内存）、
 * 一键登录与推送标识、H5 地址、HttpDns 缓存
 */
object ChannelSession {

    @JvmField
    val instance: ChannelSession = this

    private const val SP_NAME = "channel_session"
    private const val KEY_REGISTRATION_ID = "registrationId"

    private var selectedSubject: ChannelSubjectModel? = null
    private var selectedShop: SubjectShopModel? = null

    private val subjects = ArrayList<ChannelSubjectModel>()
    private val shops = ArrayList<SubjectShopModel>()

    /**
     * Written by setLoginAuthPending, setLoginPending and setPreLoginSuccess alike, so all three
     * change the same flag.
     */
    private var loginAuthPending = false

    /**
     * 当前主体类型（加盟类型）
     */
    var franchiseType: Int = -1

    /**
     * 当前主体；赋值与 setSubject 相同
     */
    @get:JvmName("subjectValue")
    @set:JvmName("subjectValueSet")
    var subject: ChannelSubjectModel?
        get() = selectedSubject
        set(value) = setSubject(value)

    /**
     * 当前门店；赋值与 setSubjectShop 相同
     */
    var shop: SubjectShopModel?
        get() = selectedShop
        set(value) = setSubjectShop(value)

    @get:JvmName("currentSubjectValue")
    val currentSubject: ChannelSubjectModel?
        get() = selectedSubject

    val currentSubjectShop: SubjectShopModel?
        get() = selectedShop

    val currentShop: SubjectShopModel?
        get() = selectedShop

    val subjectModel: ChannelSubjectModel?
        get() = selectedSubject

    val subjectShopModel: SubjectShopModel?
        get() = selectedShop

    /**
     * Like all list accessors here, this returns the backing list itself, so changes a caller
     * makes to it change the session.
     */
    val shopList: ArrayList<SubjectShopModel>
        get() = shops

    fun currentSubject(): ChannelSubjectModel? = selectedSubject

    fun getCurrentSubject(): ChannelSubjectModel? = selectedSubject

    fun getSelectedSubject(): ChannelSubjectModel? = selectedSubject

    fun getSubject(): ChannelSubjectModel? = selectedSubject

    fun getCurrentUser(): ChannelSubjectModel? = selectedSubject

    fun getCurrentFranchise(): ChannelSubjectModel? = selectedSubject

    fun getSubjectShop(): SubjectShopModel? = selectedShop

    fun getSubjectShopList(): ArrayList<SubjectShopModel> = shops

    fun subjectList(): ArrayList<ChannelSubjectModel> = subjects

    fun shopList(): ArrayList<SubjectShopModel> = shops

    /**
     * Saves after every change, so setting the subject and then the shop writes the cache twice;
     * the second write holds both values.
     */
    fun setSubject(subject: ChannelSubjectModel?) {
        selectedSubject = subject
        saveUserSubject()
    }

    fun setSubjectShop(shop: SubjectShopModel?) {
        selectedShop = shop
        saveUserSubject()
    }

    fun setSubjectType(type: Int) {
        franchiseType = type
    }

    /**
     * 用户选中主体：主体类型取主体上选中的类型
     */
    fun saveCurrentSubject(subject: ChannelSubjectModel?) {
        // The type changes only when the subject has a selected type; for a null subject or a null
        // selection franchiseType keeps its value, for example -1 stays -1.
        franchiseType = subject?.subjectTypeSelected?.get() ?: franchiseType
        setSubject(subject)
    }

    fun saveSubjectList(list: List<ChannelSubjectModel>) {
        // Without this identity check, passing subjectList() back in would clear the list before
        // copying, leaving it empty.
        if (list === subjects) return
        subjects.clear()
        subjects.addAll(list)
    }

    fun saveShopList(list: List<SubjectShopModel>) {
        // The same guard protects shops when shopList() is passed back in.
        if (list === shops) return
        shops.clear()
        shops.addAll(list)
    }

    /**
     * 选中的主体与门店按账号保存，下次启动由 NavigationUtil 恢复
     */
    private fun saveUserSubject() {
        // Keyed by UserHelper.getAccount() at the time of the save, so the stored pair belongs to
        // whichever account is logged in then.
        ConfigCacheUtil.saveUserSubject(HistoryUserSubjectModel(UserHelper.getAccount()).apply {
            subjectModel = selectedSubject
            subjectShopModel = selectedShop
        })
    }

    /**
     * Logged in means only that a non-empty token is stored; the token is not checked here.
     */
    fun isLoggedIn(): Boolean = UserHelper.getToken().isNotEmpty()

    /**
     * 一键登录授权页可用（预取号成功）时为 true
     */
    fun isLoginAuthPending(): Boolean = loginAuthPending

    fun setLoginAuthPending(pending: Boolean) {
        loginAuthPending = pending
    }

    fun setLoginPending(pending: Boolean) {
        loginAuthPending = pending
    }

    fun setPreLoginSuccess(success: Boolean) {
        loginAuthPending = success
    }

    /**
     * 推送注册 id，保存在本地
     */
    var registrationId: String
        get() = prefs().getString(KEY_REGISTRATION_ID, "") ?: ""
        set(value) {
            // apply() writes asynchronously, but later reads in the same process already see the
            // new value.
            prefs().edit().putString(KEY_REGISTRATION_ID, value).apply()
        }

    fun setJpushId(id: String) {
        registrationId = id
    }

    fun getPushToken(): String = registrationId

    fun isImLogin(): Boolean = ImClient.getInstance().isLogin()

    /**
     * H5 根地址
     */
    val h5BaseUrl: String
        get() = "${ConfigCacheUtil.env.baseWebUrl}/#/"

    fun getWebBaseUrl(): String = h5BaseUrl

    /**
     * 首页默认地址（路由里没有首页时使用）
     */
    fun getDefaultPath(): String = "${ConfigCacheUtil.env.baseWebUrl}/#/home"

    fun getMineUrl(): String = "${ConfigCacheUtil.env.baseWebUrl}/#/my"

    /**
     * 客服页
     */
    fun serviceUrl(): String = "${ConfigCacheUtil.env.baseWebUrl}/#/my/customerService"

    fun getHttpDnsIps(): List<HttpDnsIp> = ConfigCacheUtil.getDnsIps()

    fun setHttpDnsIps(ips: List<HttpDnsIp>?) {
        // A null list is stored as an empty one, and the list is copied, so later changes to ips
        // do not reach the cache.
        ConfigCacheUtil.setDnsIps(ArrayList(ips ?: emptyList()))
    }

    /**
     * 本地解析结果与 HttpDns 结果不一致的判断未接入时为 false
     */
    fun isDnsHijacking(): Boolean = false

    /**
     * 调试日志开关打开时为调试模式
     */
    fun isDebugMode(): Boolean = LogUtil.isDebugLogEnabled

    /**
     * 页面日志回调（与 LogUtil.onLog 相同，不做额外处理）
     */
    fun onLog() {
    }

    /**
     * Requires ContextProvider to hold a context before registrationId is read or written.
     */
    private fun prefs() = ContextProvider.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
}
