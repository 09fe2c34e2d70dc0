/*
 * Holds one process-wide live-data channel of network state, created lazily under a lock; the
 * connectivity receiver writes it and other code observes it.
 */
package com.mivator.channel.jlibrary.network.manager

import com.mivator.channel.jlibrary.callback.livedata.event.EventLiveData
import unnamed.NetworkState

class NetworkStateManager private constructor() {

    val stateLiveData = EventLiveData<NetworkState>()

    companion object {
        val instance: NetworkStateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkStateManager()
        }
    }
}
