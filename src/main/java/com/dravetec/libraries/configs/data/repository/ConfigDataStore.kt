package com.dravetec.libraries.configs.data.repository

import kotlinx.coroutines.flow.Flow

/**
 * Interface for accessing configuration data.
 */
interface ConfigDataStore {
    /**
     * Suspends until the clear completes, unlike putValue, which returns at once.
     */
    suspend fun clearAll()

    /**
     * Not suspending, so a caller cannot wait for this write; use saveValue when it must finish
     * first.
     */
    fun putValue(key: String, value: Any?)

    fun <T> observeValue(key: String, defaultValue: T?): Flow<T>

    suspend fun <T> getValue(key: String, defaultValue: T?): T

    suspend fun saveValue(key: String, value: Any?)
}
