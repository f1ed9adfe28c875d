/*
 * Three optional codes as received: summary type, ad load type and type.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerNielsen(
    val nielsenSummaryTypeCode: String?,
    val adloadtype: String?,
    val type: String?,
)
