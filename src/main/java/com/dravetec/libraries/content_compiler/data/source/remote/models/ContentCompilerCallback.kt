/*
 * A module callback as received; CallbackMapper copies it unchanged.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerCallback(
    val type: String?,
    val name: String?,
    val endpoint: String?,
    val endpointKey: String?,
    val contentId: String?,
)
