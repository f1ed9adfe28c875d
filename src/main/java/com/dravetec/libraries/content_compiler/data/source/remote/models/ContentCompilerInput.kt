/*
 * A received input's secure flag and text fields, as in FieldDto.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerInput(
    val secure: Boolean?,
    val textFields: ContentCompilerTextFields?,
)
