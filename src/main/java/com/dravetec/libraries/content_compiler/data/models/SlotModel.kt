/*
 * One text slot and its divider flag, both optional.
 */
package com.dravetec.libraries.content_compiler.data.models

data class SlotModel(
    val text: String?,
    val hasDivider: Boolean?,
)
