/*
 * A received setting's id, name and value, all optional.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerKeys(
    val id: String?,
    val settingName: String?,
    val settingValue: String?,
)
