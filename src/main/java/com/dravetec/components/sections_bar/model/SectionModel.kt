/*
 * Holds one bar section: an optional label and its percentage value.
 */
package com.dravetec.components.sections_bar.model

data class SectionModel(
    val name: String?,
    val percentage: Float,
)
