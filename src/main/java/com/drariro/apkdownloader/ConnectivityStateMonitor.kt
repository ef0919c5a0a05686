/*
 * Reports the device's default network as LiveData holding one of two states.
 */
package com.drariro.apkdownloader

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/**
 * Both states are singleton objects, so observers test them with is.
 */
sealed class ConnectionState {
    object Available : ConnectionState()
    object Unavailable : ConnectionState()
}

/**
 * Posts Available or Unavailable as the default network comes and goes. The network callback is
 * registered only while the LiveData has active observers.
 */
class ConnectivityStateMonitor(context: Context) : LiveData<ConnectionState>() {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Network callbacks arrive off the main thread, which is why postValue is used rather than
        // setValue.
        override fun onAvailable(network: Network) = postValue(ConnectionState.Available)

        override fun onLost(network: Network) = postValue(ConnectionState.Unavailable)
    }

    /**
     * The first active observer registers the callback and the last one leaving unregisters it, so
     * the single callback object is never registered twice; with a default network present,
     * Available is posted soon after registering.
     */
    override fun onActive() = connectivityManager.registerDefaultNetworkCallback(networkCallback)

    override fun onInactive() = connectivityManager.unregisterNetworkCallback(networkCallback)
}
