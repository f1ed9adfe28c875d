/*
 * One headline's text, divider flag and optional enabled flag.
 */
package com.dravetec.libraries.content_compiler.data.models

data class HeadLineModel(
    val text: String?,
    val hasDivider: Boolean?,
    val enabled: Boolean? = null,
)
