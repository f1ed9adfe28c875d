/*
 * Sealed outcome of a data operation: Success, Error with optional data, or the Loading object.
 */
package com.dravetec.libraries.base.base

sealed class DataResult<out R> {

    data class Success<out R>(val data: R) : DataResult<R>()
    data class Error<out R>(val exception: Throwable, val data: R? = null) : DataResult<R>()
    object Loading : DataResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error<*> -> "Error[exception=$exception]"
            is Loading -> "Loading..."
        }
    }

    companion object {

    }

    /**
     * This is null for Error even when its data is set; only Success yields a value.
     */
    val dataOrNull: R?
        get() = when (this) {
            is Success -> data
            else -> null
        }
}
