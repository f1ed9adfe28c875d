package com.dravetec.core.networking

import java.net.NetworkInterface
import okhttp3.OkHttpClient

/**
 * The app's shared HTTP client.
 */
class NetworkClient {
    val okHttpClient: OkHttpClient = OkHttpClient()

    /** Available while any network interface other than loopback is up. */
    fun status(): NetworkStatus =
        if (NetworkInterface.getNetworkInterfaces()?.toList()?.any { it.isUp && !it.isLoopback } == true) {
            NetworkStatus.Available
        } else {
            NetworkStatus.Unavailable
        }
}
