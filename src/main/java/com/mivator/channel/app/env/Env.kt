package com.mivator.channel.app.env

/**
 * 运行环境：接口根地址、H5 根地址、神策上报地址。
 *
 * 接口根地址形如 https://host/（HTTP-DNS 开启时取其中的 host 解析）。
 * 设置系统属性 [BASE_URL_PROPERTY]（例如 http://127.0.0.1:8080/）后，所有环境的接口都改发到该地址，
 * 供测试或本机联调把请求指向本地服务；需在第一次发起请求之前设置。
 *
 * @param defaultBaseUrl 接口根地址
 * @param baseWebUrl H5 根地址，页面地址为 ${baseWebUrl}/#<path>
 * @param baseTeaWebUrl 另一套 H5 页面（如隐私政策）的根地址
 * @param sensorsUrl 神策数据上报地址
 * @param des 环境说明
 */
enum class Env(
    private val defaultBaseUrl: String,
    val baseWebUrl: String,
    val baseTeaWebUrl: String,
    val sensorsUrl: String,
    val des: String
) {
    DEV(
        "https://gatewaydev.shop.example/",
        "https://h5dev.shop.example",
        "https://teadev.shop.example",
        "https://sensors.shop.example/sa?project=default",
        "开发环境"
    ),
    TEST(
        "https://gatewaytest1.shop.example/",
        "https://h5test1.shop.example",
        "https://teatest1.shop.example",
        "https://sensors.shop.example/sa?project=default",
        "测试环境"
    ),
    PRE(
        "https://gatewaypre.shop.example/",
        "https://h5pre.shop.example",
        "https://teapre.shop.example",
        "https://sensors.shop.example/sa?project=default",
        "预发环境"
    ),
    RELEASE(
        "https://gateway.shop.example/",
        "https://h5.shop.example",
        "https://tea.shop.example",
        "https://sensors.shop.example/sa?project=production",
        "正式环境"
    );

    /** 接口根地址（以 / 结尾）；系统属性 [BASE_URL_PROPERTY] 优先 */
    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: defaultBaseUrl

    companion object {
        /** 覆盖接口根地址的系统属性名 */
        const val BASE_URL_PROPERTY = "channel.env.baseUrl"
    }
}
