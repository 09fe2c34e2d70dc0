/*
 * Supplies identifiers and DNS data for the network layer. The device id is read once from shared
 * preferences, created and stored when absent, and then kept in memory. The DNS list and the
 * HTTP-DNS switch are read fresh on every access.
 */
package unnamed

import android.annotation.SuppressLint
import android.provider.Settings
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.HttpDnsIp
import com.mivator.channel.jlibrary.base.getAppContext
import com.mivator.channel.jlibrary.utils.data.SpUtil
import java.util.UUID

/**
 * 网络层用到的本地缓存：设备号、HTTP-DNS 解析结果
 */
object CacheUtil {

    private const val SP_KEY_DEVICE_ID = "SP_KEY_DEVICE_ID"

    private var deviceId: String = ""

    /**
     * 设备号：第一次取 ANDROID_ID（取不到时生成 UUID）并保存，之后不变
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        // After the first call the id comes from memory, with no preferences read.
        if (deviceId.isNotEmpty()) return deviceId
        val spUtil = ConfigCacheUtil.getSpUtil()
        var id = spUtil.getData(SP_KEY_DEVICE_ID, "", SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
        if (id.isEmpty()) {
            id = Settings.Secure.getString(getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
                ?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString().replace("-", "")
            // Saved so the same id, random or not, survives restarts.
            spUtil.putData(SP_KEY_DEVICE_ID, id, SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
        }
        deviceId = id
        return id
    }

    /**
     * HTTP-DNS 解析缓存（域名 → IP 列表）
     */
    val dnsIps: List<HttpDnsIp>
        get() = ConfigCacheUtil.getDnsIps()

    /**
     * 系统 DNS 被劫持且已有 HTTP-DNS 解析结果时，接口改用解析出的 IP 访问
     */
    fun isHttpDnsEnabled(): Boolean = ChannelSession.isDnsHijacking() && dnsIps.isNotEmpty()
}
