/*
 * Gathers build constants, version data read from the package and the device id in one place,
 * reachable from Java through instance. The nested Config returns fixed strings, except channelId,
 * which reads the mutable channel field on each call. Version values are read from the package
 * manager on every call and are not cached.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.Utils
import com.mivator.channel.jlibrary.state.AppTypeEnum

/**
 * 描述: 应用配置（构建信息：应用id、渠道、版本、环境），版本号读自安装包信息
 */
object AppConfig {

    /**
     * Lets Java read the object as a static field without going through INSTANCE.
     */
    @JvmField
    val instance: AppConfig = this

    /**
     * 渠道号；"20200000006" 选择主站 H5 与对应的加载页
     */
    @JvmField
    var config_test_cunkuanfangshi: String = "20200000006"

    /**
     * 构建环境名（DEV/TEST/PRE/RELEASE），可由系统属性 channel.env 覆盖
     */
    private val envName: String = System.getProperty("channel.env") ?: "DEV"

    /**
     * The JVM name keeps this property's getter from clashing with the getConfig function declared
     * below.
     */
    @get:JvmName("configValue")
    val config: Config = Config()

    fun getInstance(): AppConfig = this

    fun getConfig(): Config = config

    fun config(): Config = config

    fun getApplication(): Application = Utils.getApp()

    fun getPackageName(): String = getApplication().packageName

    fun getEnvName(): String = envName

    /**
     * 推送事件里区分客户端的类型
     */
    fun getClientType(): String = config.getChannelType()

    fun getAppType(): String = config.getChannelType()

    fun getAppCode(): String = config.getAppCode()

    fun getAppId(): String = config.applicationId()

    fun getVersionName(): String = versionName()

    fun versionName(): String = packageInfo()?.versionName ?: ""

    fun versionCode(): Long = packageInfo()?.let {
        // API 28 added longVersionCode. Older devices give the int code widened to Long, and a
        // failed package lookup gives 0.
        if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else it.versionCode.toLong()
    } ?: 0L

    fun applicationId(): String = config.applicationId()

    /**
     * Returns an empty string rather than null when the platform gives no id.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String =
        Settings.Secure.getString(getApplication().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    private fun packageInfo() = try {
        getApplication().packageManager.getPackageInfo(getApplication().packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * 构建配置
     */
    class Config {
        val appKey: String = "channel_app"
        /**
         * This is a getter, so a change to the channel field shows up on every read.
         */
        val channelId: String get() = instance.config_test_cunkuanfangshi
        val appType: AppTypeEnum = AppTypeEnum.COTTI

        fun getChannel(): String = channelId
        fun getVersion(): String = instance.versionName()
        fun applicationId(): String = "com.mivator.channel.app"
        fun getApplicationId(): String = applicationId()
        fun getChannelType(): String = "channel"
        fun getAppCode(): String = "channel_app"
        fun getAppCodeValue(): String = getAppCode()
        fun getBrandMdCode(): String = "1"
    }
}
