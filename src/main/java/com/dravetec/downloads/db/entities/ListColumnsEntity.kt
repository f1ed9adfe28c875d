/*
 * Nullable column counts, one per device layout; null means no count was set.
 */
package com.dravetec.downloads.db.entities

data class ListColumnsEntity(
    val mobilePortrait: Int?,
    val tabletPortrait: Int?,
    val tabletLandscape: Int?,
    val ott: Int?
)
