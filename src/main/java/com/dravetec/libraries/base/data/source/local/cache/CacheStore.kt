package com.dravetec.libraries.base.data.source.local.cache

/** One cached value. */
interface CacheStore<T> {
    fun isCached(): Boolean

    /** Cached by this build and not older than the cache's lifetime. */
    fun isValid(): Boolean

    fun save(data: T?)

    fun clear()

    fun getData(): T?
}
