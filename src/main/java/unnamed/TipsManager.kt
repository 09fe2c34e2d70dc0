package unnamed

/**
 * 描述: 保存全局提示框样式，未设置时使用默认样式
 */
object TipsManager {

    /**
     * Starts with a config from an untouched builder; setConfig replaces it for every later read.
     */
    private var current: TipsConfig = TipsConfig.builder().build()

    @JvmStatic
    val config: TipsConfig
        get() = current

    @JvmStatic
    fun setConfig(config: TipsConfig) {
        current = config
    }
}
