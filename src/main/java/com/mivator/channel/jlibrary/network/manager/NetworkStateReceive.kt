/*
 * Turns connectivity broadcasts into NetworkState values on the shared manager's live data. It
 * skips the first broadcast and posts only when the connected flag changes or no value exists yet.
 */
package com.mivator.channel.jlibrary.network.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import unnamed.ContextUtil
import unnamed.NetworkState

class NetworkStateReceive : BroadcastReceiver() {
    private var isFirstReceive: Boolean = true
    override fun onReceive(context: Context, intent: Intent) {
        //判断它是否是网络变化的Broadcast Action
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            // The first CONNECTIVITY_ACTION after this receiver starts is ignored, and only later
            // ones update the state.
            if (!isFirstReceive) {
                updateNetworkState(context)
            }
            isFirstReceive = false
        }
    }

    private fun updateNetworkState(context: Context) {
        if (!ContextUtil.isNetworkConnected(context)) {
            // Sets false only when the current value says connected or there is no value, so
            // repeated disconnect broadcasts post nothing new.
            NetworkStateManager.instance.stateLiveData.value?.let {
                if (it.isSuccess)
                    NetworkStateManager.instance.stateLiveData.value = NetworkState(false)
            }
                ?: let { NetworkStateManager.instance.stateLiveData.value = NetworkState(false) }
        } else {
            // This mirrors the branch above: true is set only when the current value is false or
            // absent.
            NetworkStateManager.instance.stateLiveData.value?.let {
                if (!it.isSuccess)
                    NetworkStateManager.instance.stateLiveData.value = NetworkState(true)
            }
                ?: let { NetworkStateManager.instance.stateLiveData.value = NetworkState(true) }
        }

    }


}
