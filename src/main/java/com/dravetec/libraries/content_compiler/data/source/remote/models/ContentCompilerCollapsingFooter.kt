/*
 * A received footer, which CollapsingFooterMapper turns into a CollapsingFooterModel.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerCollapsingFooter(
    val textFields: ContentCompilerTextFields?,
    val buttons: List<ContentCompilerButton>?,
    val collapsible: Boolean? = null,
)
