/*
 * Configures the OkHttp client and Retrofit builder for a single, lazily created NetworkApi
 * through two overrides of BaseNetworkApi. The client gets a 10 MB disk cache, three interceptors
 * in a fixed order, timeouts and a proxy selector. When HttpDNS is enabled, it also gets a
 * hostname check that can map an IP back to its host. The Retrofit builder gets Gson conversion
 * and RxJava2 call adaptation.
 */
package com.mivator.channel.app.app.network

import com.mivator.channel.jlibrary.base.appContext
import com.mivator.channel.jlibrary.network.interceptor.logging.LogInterceptor
import com.google.gson.GsonBuilder
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.BaseNetworkApi
import unnamed.CacheUtil
import unnamed.CommonHeaderInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

class NetworkApi : BaseNetworkApi(){
    companion object {
            /**
             * Created under a lock on the first getInstance call, so all callers share one
             * instance.
             */
            private val INSTANCE: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
            fun getInstance(): NetworkApi {
                return INSTANCE
            }
            /**
             * Used for both the connect and write timeouts, in seconds.
             */
            private const val TIMEOUT = 10L
            private const val READ_TIMEOUT = 61L
    }
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.apply {
            // 10 * 1024 * 1024 = 10485760 bytes, stored under the app cache directory.
            cache(Cache(File(appContext().cacheDir, "cxk_cache"), (10 * 1024 * 1024).toLong()))  //设置缓存 10M
            // Application interceptors run in the order they are added, so LogInterceptor sees
            // each request after the header and token interceptors have handled it.
            addInterceptor(CommonHeaderInterceptor())
            addInterceptor(TokenOutInterceptor())
            addInterceptor(LogInterceptor())
            connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            if (CacheUtil.isHttpDnsEnabled()){
                // The hostname may be an IP taken from the HttpDNS list. If the default check
                // fails for it, the host whose ips contain it is verified instead. Entries with
                // null ips never match.
                hostnameVerifier { hostname, session ->
                    val defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
                    val host = CacheUtil.dnsIps.find { it.ips?.contains(hostname) == true }?.host
                    defaultVerifier.verify(hostname, session) ||
                        (host != null && defaultVerifier.verify(host, session))
                }
            }
            proxySelector(ProxySelectorImpl())
        }
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        val gson = GsonBuilder()
            .create()
        builder.apply {
            addConverterFactory(GsonConverterFactory.create(gson))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }
        return builder
    }
}
