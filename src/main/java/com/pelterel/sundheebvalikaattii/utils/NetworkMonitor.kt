/*
 * A Boolean LiveData for connectivity that HomeFragment observes with its view lifecycle; the
 * system callback is registered in onActive and unregistered in onInactive, so it runs only while
 * an observer is active.
 */
package com.pelterel.sundheebvalikaattii.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData

/**
 * Connectivity as LiveData: while observed it starts with the current state and follows the
 * default network's callbacks.
 */
class NetworkMonitor(context: Context) : LiveData<Boolean>() {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Kept as one instance so the same object is registered and unregistered.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Android reports the current network on registration too: only a change is posted.
        override fun onAvailable(network: Network) = update(true)

        override fun onLost(network: Network) = update(false)
    }

    private fun update(connected: Boolean) {
        // postValue, because these callbacks arrive on a background thread.
        if (value != connected) postValue(connected)
    }

    override fun onActive() {
        // Set directly since onActive runs on the main thread; each activation sets the state even
        // when unchanged.
        value = isInternetAvailable()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    fun isInternetAvailable(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only Wi-Fi, cellular and Ethernet transports count; an active network with another
        // transport, such as Bluetooth, gives false.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }
}
