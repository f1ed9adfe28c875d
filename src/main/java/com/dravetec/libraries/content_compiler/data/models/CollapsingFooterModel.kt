/*
 * A footer's text, its buttons and an optional collapsible flag.
 */
package com.dravetec.libraries.content_compiler.data.models

data class CollapsingFooterModel(
    val textFields: TextDto?,
    val buttons: List<ButtonDto>?,
    val collapsible: Boolean? = null,
)
