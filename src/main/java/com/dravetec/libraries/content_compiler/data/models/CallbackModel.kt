package com.dravetec.libraries.content_compiler.data.models

/**
 * Where a module loads its data from; url is the endpoint to call.
 */
data class CallbackModel(
    val type: String?,
    val name: String?,
    val endpoint: String?,
    val endpointKey: String?,
    val contentId: String?,
) {
    val url: String?
        get() = endpoint
}
