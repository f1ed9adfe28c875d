package com.dravetec.core.networking

import okhttp3.OkHttpClient

/**
 * The app's shared HTTP client.
 */
class NetworkClient {
    val okHttpClient: OkHttpClient = OkHttpClient()
}
