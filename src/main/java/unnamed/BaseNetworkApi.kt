/*
 * Each getApi call builds a fresh Retrofit from the given root address and the shared client. The
 * subclass then adds its converters before the interface is created.
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Retrofit 接口工厂：子类配置 OkHttp 和 Retrofit，getApi 按接口类和根地址创建接口实例。
 * 所有接口共用同一个 OkHttpClient（第一次 getApi 时创建）。
 */
abstract class BaseNetworkApi {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build one client
     * and setHttpClientBuilder runs once.
     */
    private val okHttpClient: OkHttpClient by lazy {
        setHttpClientBuilder(OkHttpClient.Builder()).build()
    }

    /**
     * @param baseUrl 根地址，须以 / 结尾
     */
    fun <T> getApi(serviceClass: Class<T>, baseUrl: String): T {
        // Retrofit.Builder.baseUrl throws IllegalArgumentException if the path does not end with
        // "/".
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
        return setRetrofitBuilder(builder).build().create(serviceClass)
    }

    /** 配置 OkHttp（拦截器、超时、缓存等） */
    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder

    /** 配置 Retrofit（转换器等） */
    abstract fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder
}
