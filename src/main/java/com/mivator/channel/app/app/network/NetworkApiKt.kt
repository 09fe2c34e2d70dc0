/*
 * Lazily creates Retrofit services for three API interfaces through the NetworkApi singleton. Each
 * service is built once, under a lock, on first access and then reused, so later environment or
 * HttpDNS changes do not affect it.
 */
@file:JvmName("NetworkApiKt")

package com.mivator.channel.app.app.network

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import unnamed.ApiService
import unnamed.CacheUtil
import unnamed.ImApiService
import unnamed.JavaApiService

@get:JvmName("apiServiceInstance")
val apiService: ApiService by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
    if (CacheUtil.isHttpDnsEnabled()){
        // Drops the first 8 characters and the last one of the base URL so that it can be compared
        // with the stored host.
        var ip = CacheUtil.dnsIps.find { it.host == ConfigCacheUtil.env.baseUrl.substring(8).dropLast(1) }
        var baseUrl = ip?.ips?.firstOrNull()?:ConfigCacheUtil.env.baseUrl
        // A resolved entry is a bare IP, so the https scheme and trailing slash are added back.
        if (!baseUrl.startsWith("http")){
            baseUrl = "https://$baseUrl/"
        }
        NetworkApi.getInstance().getApi(ApiService::class.java, baseUrl)
    } else {
        NetworkApi.getInstance().getApi(ApiService::class.java, ConfigCacheUtil.env.baseUrl)
    }

}

private val imApiService:Lazy<ImApiService> = lazy (LazyThreadSafetyMode.SYNCHRONIZED){
    NetworkApi.getInstance().getApi(ImApiService::class.java, ConfigCacheUtil.env.baseUrl)
}
private val apiService4Java:Lazy<JavaApiService> = lazy(LazyThreadSafetyMode.SYNCHRONIZED){
    NetworkApi.getInstance().getApi(JavaApiService::class.java, ConfigCacheUtil.env.baseUrl)
}

fun getApiService() = apiService
fun getApiService4Java() = apiService4Java.value
fun getImApiService() = imApiService.value
