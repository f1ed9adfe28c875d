/*
 * Groups an optional title with up to three optional sections.
 */
package com.dravetec.components.sections_bar.model

data class SectionsBarModel (
    val title: String?,
    val section1: SectionModel?,
    val section2: SectionModel?,
    val section3: SectionModel?,
)
