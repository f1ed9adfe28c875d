/*
 * The endpoint of a request, possibly missing.
 */
package com.dravetec.libraries.content_compiler.data.models

data class RequestModel(
    val endpoint: String?,
)
