package com.dravetec.libraries.base.data.model.network.request

sealed class HttpMethod {
    object Get : HttpMethod()

    object Delete : HttpMethod()

    /** params is sent as the JSON body; null sends an empty body. */
    data class Post<T>(val params: T?) : HttpMethod()

    data class Put<T>(val params: T?) : HttpMethod()
}

fun <T> emptyPost(): HttpMethod.Post<T> = HttpMethod.Post(null)
