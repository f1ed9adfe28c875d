/*
 * An input's secure flag and its text fields, both optional.
 */
package com.dravetec.libraries.content_compiler.data.models

data class FieldDto(
    val secure: Boolean?,
    val textFields: TextDto?,
)
