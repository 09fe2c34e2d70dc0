/*
 * Declares the app, user and device details a host must supply; only getAppName has a default
 * body, so implementers must define every other getter.
 */
package unnamed

import com.mivator.channel.jlibrary.state.AppTypeEnum

/**
 * 描述: 应用配置：应用信息、用户信息、设备信息
 */
interface AppConfig2 {

    /**
     * Returns an empty string unless an implementer overrides it.
     */
    fun getAppName(): String = ""
    fun getAppVersion(): String
    fun getVersionCode(): Int
    fun getChannel(): String
    fun getDeviceId(): String
    fun getOsVersion(): String
    fun getModel(): String
    fun getBrand(): String
    fun getToken(): String
    fun getUserId(): String
    fun getLanguage(): String
    fun getRegion(): String
    fun getScreenWidth(): Int
    fun getPackageName(): String
    fun getAppType(): AppTypeEnum
    fun getBuildNumber(): Int
    fun getAppKey():String
    fun getBaseUrl():String
    fun getSignature():String
}
