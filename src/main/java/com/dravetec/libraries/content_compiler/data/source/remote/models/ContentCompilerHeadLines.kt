/*
 * Received headline slots, description and badge. A Slot's divider flag is called hasTitleDivider
 * here, where SlotModel calls it hasDivider.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerHeadLines(
    val slot1: Slot?,
    val slot2: Slot?,
    val description: Slot?,
    val badge: ContentCompilerBadge?,
) {

    data class Slot(
        val text: String?,
        val hasTitleDivider: Boolean?,
    )
}
