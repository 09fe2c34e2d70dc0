/*
 * Supplies the channel name, by default the configured build channel.
 */
package unnamed

/**
 * 提供渠道名；默认取构建配置里的渠道号
 */
interface ChannelNameProvider {

    fun getChannelName(): String = AppConfig.getConfig().getChannel()
}
