package com.dravetec.libraries.base.data.model.network

import com.dravetec.core.exceptions.NetworkManagerHttpException

/**
 * The outcome of a request: its data, or the exception, together with the request's url (message)
 * and the response headers.
 */
sealed class NetworkResult<out T> {

    abstract val message: String
    abstract val headers: Map<String, String>

    val url: String
        get() = message

    data class Success<out T>(
        val data: T,
        override val message: String,
        override val headers: Map<String, String>,
    ) : NetworkResult<T>() {
        val body: T
            get() = data
    }

    data class Error(
        val exception: Throwable,
        override val message: String,
        override val headers: Map<String, String>,
    ) : NetworkResult<Nothing>() {
        /** The HTTP status of a failed response, as text ("404"); "null" when the request failed otherwise. */
        val code: String
            get() = (exception as? NetworkManagerHttpException)?.code.toString()
    }
}

fun <T> NetworkResult<T>.toResult(): Result<T> = when (this) {
    is NetworkResult.Success -> Result.success(data)
    is NetworkResult.Error -> Result.failure(exception)
}
