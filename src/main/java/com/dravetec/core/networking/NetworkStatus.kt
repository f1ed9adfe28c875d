package com.dravetec.core.networking

/**
 * Whether the device has a usable network.
 */
sealed interface NetworkStatus {
    data object Available : NetworkStatus

    data object Unavailable : NetworkStatus

    companion object {
        val Connected: NetworkStatus get() = Available
    }
}
