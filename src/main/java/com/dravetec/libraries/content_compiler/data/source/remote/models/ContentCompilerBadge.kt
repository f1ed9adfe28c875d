/*
 * A badge's type, title, icon and url as received.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerBadge(
    val type: String?,
    val title: String?,
    val icon: String?,
    val url: String?,
)
