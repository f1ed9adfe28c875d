package com.dravetec.libraries.base.data.source.local.storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * A stored value that can be replaced and observed.
 */
interface LocalStorage<T> {
    fun update(value: T)

    fun asFlow(): Flow<T>

    fun save(value: T) = update(value)

    /**
     * The stored values, once one is set.
     */
    fun noNullFlow(): Flow<T & Any> = asFlow().filterNotNull()
}
