/*
 * Picks proxies per connection from ConfigCacheUtil.env, which is read again on every call. In
 * release every URI always connects directly; other environments ask the default ProxySelector.
 */
package com.mivator.channel.app.app.network

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.env.Env
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * 正式环境不走系统代理（防抓包），其它环境沿用系统代理设置便于调试
 */
class ProxySelectorImpl : ProxySelector() {

    override fun select(uri: URI?): List<Proxy> {
        if (ConfigCacheUtil.env == Env.RELEASE) {
            return listOf(Proxy.NO_PROXY)
        }
        val system = getDefault()
        // If there is no default selector, or it returns an empty list, the result falls back to
        // NO_PROXY, so callers always get at least one entry.
        return system?.select(uri)?.takeIf { it.isNotEmpty() } ?: listOf(Proxy.NO_PROXY)
    }

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        getDefault()?.takeIf { ConfigCacheUtil.env != Env.RELEASE }?.connectFailed(uri, sa, ioe)
    }
}
