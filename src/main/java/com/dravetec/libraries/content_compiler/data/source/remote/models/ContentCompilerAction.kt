/*
 * An action string as received, possibly missing.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerAction(
    val action: String?,
)
