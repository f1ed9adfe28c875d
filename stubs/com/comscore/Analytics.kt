// Stand-in for comScore's analytics SDK (the served com.comscore:android-analytics runs only native code, which the
// JVM cannot load): the start, with only the members the app calls. It sends nothing: it keeps its configuration.
package com.comscore

import android.content.Context

/** The SDK's one configuration, and its start. */
object Analytics {
    private val configuration = Configuration()

    fun getConfiguration(): Configuration = configuration

    fun start(context: Context) {
        configuration.started = true
    }
}

/** The configuration: the clients added (addClient), the offline cache mode set, and whether the SDK has started. */
class Configuration internal constructor() {
    val clients = mutableListOf<PublisherConfiguration>()
    var cacheMode: Int? = null
        private set
    var started = false
        internal set

    fun addClient(client: PublisherConfiguration) {
        clients += client
    }

    fun setOfflineCacheMode(mode: Int) {
        cacheMode = mode
    }
}
