/*
 * Keeps app settings and user data in SpUtil storage, mostly as Gson JSON strings, behind get/set
 * function pairs. The Kotlin properties are thin wrappers over those functions, so each property
 * read parses storage again. Only two values are also held in memory: user info (currentUserInfo,
 * refreshed by getUserInfo and setUserInfo) and the route list (routerListCache, served while
 * non-empty). The current environment starts from the stored value, and setEnv updates both memory
 * and storage. Saving a user subject also rewrites the stored subject list, keeping one entry per
 * non-null account.
 */
package com.mivator.channel.app.app.constant

import android.annotation.SuppressLint
import android.text.TextUtils
import com.mivator.channel.app.data.model.AppUpdateInfoModel
import com.mivator.channel.app.data.model.HistoryUserSubjectModel
import com.mivator.channel.app.data.model.HttpDnsIp
import com.mivator.channel.app.data.model.RouterModel
import com.mivator.channel.app.data.model.SwitchInfo
import com.mivator.channel.app.data.model.UserInfoModel
import com.mivator.channel.app.data.model.X5UrlModel
import com.mivator.channel.app.env.Env
import com.mivator.channel.app.utils.UserHelper
import com.mivator.channel.jlibrary.base.getAppContext
import com.mivator.channel.jlibrary.utils.data.SpUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import unnamed.AppConfig

object ConfigCacheUtil {

    //存在内存
    var currentUserInfo: UserInfoModel? = null
    /**
     * Holds the last list passed to setRouterList. While it is null or empty, getRouterList reads
     * storage instead.
     */
    private var routerListCache: ArrayList<RouterModel>? = null

    /** 自身，兼容 ConfigCacheUtil.instance 的写法 */
    val instance get() = this

    /**
     * 获取gson
     */
    val gson: Gson by lazy { Gson() }

    /**
     * Created from getAppContext() when the object is first accessed. It must stay declared before
     * currentEnv: currentEnv's initializer calls getEnv(), which reads spUtil, and Kotlin runs
     * object initializers in declaration order. The JvmName keeps the generated getter from
     * clashing with getSpUtil().
     */
    @SuppressLint("StaticFieldLeak")
    @get:JvmName("spUtil") val spUtil = SpUtil(getAppContext())

    /**
     * 当前环境
     */
    var currentEnv: Env = getEnv()

    /** 当前环境（初始为 getEnv()，可由 setEnv 切换） */
    val env: Env @JvmName("env") get() = currentEnv

    /**
     * The JvmName annotations on this and the following properties are needed because the default
     * getter names, e.g. getAppGlobalConfig, would clash on the JVM with the explicit functions of
     * the same name. Java therefore sees appGlobalConfig() and appGlobalConfig(value).
     */
    var appGlobalConfig: SwitchInfo
        @JvmName("appGlobalConfig") get() = getAppGlobalConfig()
        @JvmName("appGlobalConfig") set(value) = setAppGlobalConfig(value)

    var pushTargetMap: Map<Long, String>
        @JvmName("pushTargetMap") get() = getPushTargetMap()
        @JvmName("pushTargetMap") set(value) = setPushTargetMap(value)

    /** push 落地页前端域名，取推送目标表 */
    val pushOriginMap: Map<Long, String> get() = getPushTargetMap()

    val permissionList: ArrayList<String>? @JvmName("permissionList") get() = getPermissionList()

    val routerList: ArrayList<RouterModel>? @JvmName("routerList") get() = getRouterList()

    var isJoneKeyInitSuccess: Boolean
        @JvmName("joneKeyInitSuccess") get() = isJoneKeyInitSuccess()
        @JvmName("joneKeyInitSuccess") set(value) = setJoneKeyInitSuccess(value)

    var x5DemoUrl: X5UrlModel?
        @JvmName("x5DemoUrl") get() = getX5DemoUrl()
        @JvmName("x5DemoUrl") set(value) = setX5DemoUrl(value)

    val userInfo: UserInfoModel? @JvmName("userInfo") get() = getUserInfo()

    val userInfoModel: UserInfoModel? get() = getUserInfo()

    val privacyPolicy: String @JvmName("privacyPolicy") get() = getPrivacyPolicy()

    /**
     * Built during object initialization from whatever account UserHelper holds at that moment.
     */
    private var currentUserSubject = HistoryUserSubjectModel(UserHelper.instance.getAccount())

    private var userSubjectList = ArrayList<HistoryUserSubjectModel>()


    /**
     * 获取当前环境：调试页切换后存下的环境，未切换过时为编译环境
     */
    fun getEnv(): Env {
        // A stored name wins; with nothing stored, AppConfig's env name is the default. Any name
        // other than TEST, PRE or RELEASE maps to DEV.
        return when (spUtil.getData("SP_KEY_ENV", AppConfig.getInstance().getEnvName(), SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)) {
            Env.TEST.name -> Env.TEST
            Env.PRE.name -> Env.PRE
            Env.RELEASE.name -> Env.RELEASE
            else -> Env.DEV
        }
    }

    /**
     * 切换当前环境（调试页使用），存下后重启的应用按它运行
     */
    fun setEnv(env: Env) {
        // currentEnv changes immediately, but getEnv() and getX5DemoUrl read storage, which the
        // next line updates.
        currentEnv = env
        spUtil.putData("SP_KEY_ENV", env.name, SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
    }

    /**
     * 获取权限列表
     */
    fun getPermissionList():ArrayList<String>?{
        // The default "[]" yields an empty list when nothing was saved.
        return gson.fromJson(spUtil.getData("SP_KEY_PERMISSION_LIST", "[]"), object : TypeToken<ArrayList<String>>() {}.type)
    }

    /**
     * 保存权限列表
     */
    fun setPermissionList(list: ArrayList<String>?){
        spUtil.putData("SP_KEY_PERMISSION_LIST",gson.toJson(list))
    }

    /**
     * 获取返回路由列表
     */
    fun getRouterList():ArrayList<RouterModel>?{
        val routerList = this.routerListCache
        // An empty cache counts as no cache. For example, setRouterList(null) stores the JSON text
        // null, so a later read parses storage and returns null.
        if(routerList == null || routerList.isEmpty()){
            return gson.fromJson(spUtil.getData("SP_KEY_ROUTER_LIST", "[]"), object : TypeToken<ArrayList<RouterModel>>() {}.type)
        }
        return this.routerListCache
    }

    /**
     * 保存返回路由列表
     */
    fun setRouterList(list: ArrayList<RouterModel>?){
        // Both the memory copy and storage are updated, so reads after a restart still see the
        // list.
        this.routerListCache = list
        spUtil.putData("SP_KEY_ROUTER_LIST", gson.toJson(list))
    }

    /**
     * 获取缓存工具类
     */
    fun getSpUtil(): SpUtil {
        return spUtil
    }

    /**
     * 获取推送目标表
     */
    fun getPushTargetMap(): Map<Long, String> {
        // Gson turns the JSON object's string keys back into Long keys, e.g. {"3":"a"} becomes 3
        // to "a". The default "{}" gives an empty map.
        return gson.fromJson(spUtil.getData("SP_KEY_APP_PUSH_TARGET_MAP", "{}", SpUtil.SpFileNameEnum.SP_FILE_NAME_APP),
                object : TypeToken<Map<Long, String>>() {}.type)
    }
    /**
     * 存推送目标表
     */
    fun setPushTargetMap(targetMap:Map<Long,String>) {
        spUtil.putData("SP_KEY_APP_PUSH_TARGET_MAP", gson.toJson(targetMap), SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
    }


    /**
     * 存推送动画
     */
    fun setPushAnim(hasAnim: Boolean?) {
        // A null argument is stored as false.
        spUtil.putData("SP_KEY_PUSH_ANIM", hasAnim?:false, SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
    }

    /**
     * 获取JoneKey是否初始化成功
     */
    fun isJoneKeyInitSuccess(): Boolean {
        return spUtil.getData("SP_KEY_JONEKEY_INIT_SUCCESS", false, SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
    }

    /**
     * 保存JoneKey是否初始化成功
     */
    fun setJoneKeyInitSuccess(success: Boolean) {
        spUtil.putData("SP_KEY_JONEKEY_INIT_SUCCESS", success, SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
    }

    /**
     * 获取App更新信息
     */
    fun getAppUpdateInfo(): AppUpdateInfoModel? {
        // The whole update model is kept under this key. The default "{}" parses to a model with
        // unset fields rather than null.
        return gson.fromJson(spUtil.getData("SP_KEY_APP_UPDATE_CANCEL", "{}", SpUtil.SpFileNameEnum.SP_FILE_NAME_APP), AppUpdateInfoModel::class.java)
    }


    /**
     * 保存App更新信息
     */
    fun setAppUpdateInfo(appUpdateInfoModel: AppUpdateInfoModel?) {
        spUtil.putData("SP_KEY_APP_UPDATE_CANCEL", gson.toJson(appUpdateInfoModel), SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
    }
    /**
     * 获取用户信息
     */
    fun getUserInfo(): UserInfoModel? {
        // The default "{}" parses to a model; null comes only from a stored JSON null or a parse
        // error. Either result replaces currentUserInfo.
        val string = spUtil.getData("SP_KEY_USER_INFO", "{}")
        val userInfo = try {
            gson.fromJson(string, UserInfoModel::class.java)
        } catch (e: Exception) {
            null
        }
        this.currentUserInfo = userInfo
        return userInfo
    }

    fun saveUserInfo(userInfo: UserInfoModel?) = setUserInfo(userInfo)

    /**
     * 保存用户信息
     */
    fun setUserInfo(userInfo: UserInfoModel?) {
        this.currentUserInfo = userInfo
        // The account is copied into UserHelper only when UserHelper has none and the new info has
        // one, so an existing account is never overwritten.
        if (TextUtils.isEmpty(UserHelper.instance.getAccount()) && !TextUtils.isEmpty(userInfo?.account)) {
            UserHelper.instance.setAccount(userInfo?.account ?: "")
        }
        spUtil.putData("SP_KEY_USER_INFO", gson.toJson(userInfo))
    }


    /**
     * 获取隐私协议状态
     */
    fun getPrivacyPolicy(): String {
        // An empty stored string is read as "0", the same as a missing key.
        return spUtil.getData("SP_KEY_PRIVACY_POLICY", "0", SpUtil.SpFileNameEnum.SP_FILE_NAME_APP).run{
            this.ifEmpty {
                "0"
            }
        }
    }


    /**
     * 获取是否同意协议
     */
    fun isAgreeProtocol(): Boolean {
        return spUtil.getData("SP_KEY_IS_AGREE_PROTOCOL", false, SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
    }


    /**
     * 保存是否同意协议
     */
    fun setAgreeProtocol(agree: Boolean) {
        spUtil.putData("SP_KEY_IS_AGREE_PROTOCOL", agree, SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
    }

    /**
     * 获取全局开关配置
     */
    fun getAppGlobalConfig(): SwitchInfo {
        val string = spUtil.getData("SP_KEY_APP_GLOBAL_CONFIG", "{}", SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
        // A stored JSON null or empty string makes Gson return null. The elvis operator then falls
        // back to a new SwitchInfo, so callers never get null.
        return gson.fromJson(string, SwitchInfo::class.java) ?: SwitchInfo()
    }


    fun getAppConfig(): SwitchInfo = getAppGlobalConfig()

    fun getSwitchInfo(): SwitchInfo = getAppGlobalConfig()

    /**
     * 保存全局开关配置
     */
    fun setAppGlobalConfig(global: SwitchInfo) {
        spUtil.putData("SP_KEY_APP_GLOBAL_CONFIG", gson.toJson(global), SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
    }


    /**
     * 获取webviewX5Demo地址
     */
    fun getX5DemoUrl(): X5UrlModel? {
        // While the stored environment is RELEASE, this returns null whatever was saved.
        return if (getEnv() == Env.RELEASE) {
            null
        } else {
            gson.fromJson(spUtil.getData("SP_KEY_X5_DEMO_URL", "{}", SpUtil.SpFileNameEnum.SP_FILE_NAME_APP), X5UrlModel::class.java)
        }
    }


    /**
     * 保存webviewX5Demo地址
     */
    fun setX5DemoUrl(x5UrlModel: X5UrlModel?) {
        spUtil.putData("SP_KEY_X5_DEMO_URL", gson.toJson(x5UrlModel), SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
    }


    /**
     * 获取HttpDns解析缓存
     */
    fun getDnsIps(): ArrayList<HttpDnsIp> {
        // The private TypeToken subclass keeps the ArrayList<HttpDnsIp> element type for Gson. The
        // default "[]" gives an empty list.
        return gson.fromJson(spUtil.getData("SP_KEY_DNS_IPS", "[]", SpUtil.SpFileNameEnum.SP_FILE_NAME_APP),
                ConfigCacheUtil.DnsIpListTypeToken().type)
    }

    private class DnsIpListTypeToken : TypeToken<ArrayList<HttpDnsIp>>()

    /**
     * 保存HttpDns解析缓存
     */
    fun setDnsIps(dnsIps: ArrayList<HttpDnsIp>) {
        spUtil.putData("SP_KEY_DNS_IPS", gson.toJson(dnsIps), SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
    }


    /**
     * 获取当前用户主体
     */
    fun getCurrentUserSubject(): HistoryUserSubjectModel {
        return try {
            // Only JsonSyntaxException is caught; in that case a subject for UserHelper's current
            // account is returned. With nothing stored, "{}" gives a model with unset fields.
            gson.fromJson(spUtil.getData("SP_KEY_USER_SUBJECT_CURRENT", "{}", SpUtil.SpFileNameEnum.SP_FILE_NAME_APP),HistoryUserSubjectModel::class.java)
        } catch (e: JsonSyntaxException) {
            return HistoryUserSubjectModel(UserHelper.instance.getAccount())
        }
    }



    /**
     * 保存当前用户主体
     */
    fun saveUserSubject(subject: HistoryUserSubjectModel) {
        // Works as remove-then-append. The first entry with the same non-null account is removed
        // and the new subject is added at the end, e.g. [A, B] saved with a new A gives [B, A']. A
        // subject with a null account matches nothing, so each save appends another entry. The
        // list is written before the current subject.
        val userSubjectList = getUserSubjectList()
        val accountUserSubject = userSubjectList.find {
            it.account == subject.account && subject.account != null
        }
        if (accountUserSubject != null) userSubjectList.remove(accountUserSubject)
        userSubjectList.add(subject)
        setUserSubjectList(userSubjectList)
        spUtil.putData("SP_KEY_USER_SUBJECT_CURRENT", gson.toJson(subject),
                SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
    }

    /**
     * 保存用户主体列表
     */
    fun setUserSubjectList(list: ArrayList<HistoryUserSubjectModel>) {
        // The list goes to SpUtil's default file, while the current subject is written to
        // SP_FILE_NAME_APP.
        spUtil.putData("SP_KEY_USER_SUBJECT_LIST", gson.toJson(list))
    }

    /**
     * 获取用户主体列表
     */
    fun getUserSubjectList(): ArrayList<HistoryUserSubjectModel> {
        // The default "[]" gives an empty list. The private TypeToken subclass keeps the element
        // type for Gson.
        return gson.fromJson(spUtil.getData("SP_KEY_USER_SUBJECT_LIST", "[]"), UserSubjectListTypeToken().type)
    }

    private class UserSubjectListTypeToken : TypeToken<ArrayList<HistoryUserSubjectModel>>()

}
