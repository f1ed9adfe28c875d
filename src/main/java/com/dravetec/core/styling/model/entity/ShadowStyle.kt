/*
 * A shadow in an effect style: its x and y offsets and its colour.
 */
package com.dravetec.core.styling.model.entity

data class ShadowStyle(
    val offsetX: Float? = null,
    val offsetY: Float? = null,
    val color: Int? = null,
)
