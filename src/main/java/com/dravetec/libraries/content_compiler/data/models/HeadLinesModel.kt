/*
 * Two headlines, a description line and a badge, all optional.
 */
package com.dravetec.libraries.content_compiler.data.models

data class HeadLinesModel(
    val headline1: HeadLineModel?,
    val headline2: HeadLineModel?,
    val description: HeadLineModel?,
    val badge: BadgeModel2?,
)
