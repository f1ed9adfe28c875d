/*
 * Value holder for four nullable badge strings; data-class equality compares all four.
 */
package com.dravetec.downloads.db.entities

data class BadgeEntity(
    val badgeType: String?,
    val badgeTitle: String?,
    val badgeIcon: String?,
    val badgeUrl: String?
)
