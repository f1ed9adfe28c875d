/*
 * Two text slots, a description and a badge, all nullable; SlotEntity pairs its text with an
 * optional title-divider flag.
 */
package com.dravetec.downloads.db.entities

data class HeadLinesEntity(
    val slot1: SlotEntity?,
    val slot2: SlotEntity?,
    val description: SlotEntity?,
    val badge: BadgeEntity?
) {
    data class SlotEntity(
        val slotText: String?,
        val hasTitleDivider: Boolean?
    )
}
