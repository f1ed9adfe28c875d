/*
 * Keeps MVPD responses in memory in a ConcurrentHashMap, one per tenant and network pair, so
 * several threads can read and write the same instance.
 */
package com.dravetec.data.local.mvpd.cache

import com.dravetec.data.remote.model.mvpd.MvpdResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * The MVPD lists loaded while the app runs, kept per tenant and network.
 */
class MvpdCacheDataSource {
    private val entries = ConcurrentHashMap<String, MvpdResponse>()

    /**
     * A null tenant becomes the empty string, so tenant null with network "x" and tenant "" with
     * network "x" both give the key "/x".
     */
    private fun key(tenantId: String?, network: String) = "${tenantId.orEmpty()}/$network"

    fun isCached(tenantId: String?, network: String): Boolean = entries.containsKey(key(tenantId, network))

    /**
     * getValue throws NoSuchElementException when no response is stored for the pair, so call
     * isCached first or expect the exception.
     */
    fun get(tenantId: String?, network: String): MvpdResponse = entries.getValue(key(tenantId, network))

    fun save(response: MvpdResponse, tenantId: String?, network: String) {
        entries[key(tenantId, network)] = response
    }

    fun clear(tenantId: String?, network: String) {
        entries.remove(key(tenantId, network))
    }
}
