/*
 * Header heights for mobile, tablet and OTT, each optional.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerHeaderHeight(
    val mobile: Int?,
    val tablet: Int?,
    val ott: Int?,
)
