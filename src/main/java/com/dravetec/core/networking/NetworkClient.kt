/*
 * Supplies the app's one shared HTTP client and reports whether the device is online, either once
 * or as a stream. status() reads the connected flag of the active network. observeNetworkStatus
 * wraps a default-network callback in a flow that calls status() again on each change and passes
 * on only real changes.
 */
package com.dravetec.core.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The app's shared HTTP client.
 */
class NetworkClient : KoinComponent {
    /**
     * Koin injects this lazily, on first use, so a Context definition must be registered before
     * status() or observeNetworkStatus runs.
     */
    private val context: Context by inject()

    val okHttpClient: OkHttpClient = OkHttpClient()

    /** Available while the device's active network is connected. */
    fun status(): NetworkStatus =
        if ((context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true) {
            NetworkStatus.Available
        } else {
            NetworkStatus.Unavailable
        }

    fun currentNetworkStatus(): NetworkStatus = status()

    /**
     * The status now, then again each time a network comes or goes.
     */
    fun observeNetworkStatus(): Flow<NetworkStatus> =
        callbackFlow {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val callback =
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        trySend(status())
                    }

                    override fun onLost(network: Network) {
                        trySend(status())
                    }
                }
            // Sends the current state first, so a collector gets a value before any network event
            // arrives.
            trySend(status())
            connectivityManager.registerDefaultNetworkCallback(callback)
            // Keeps the flow open until the collector cancels, then unregisters the callback.
            awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
        }.distinctUntilChanged()
}
