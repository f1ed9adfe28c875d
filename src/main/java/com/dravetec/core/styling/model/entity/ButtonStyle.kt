package com.dravetec.core.styling.model.entity

/**
 * A selector style: one StyleState per view state (see StyleResolver).
 */
data class ButtonStyle(
    val normal: StyleState? = null,
    val pressed: StyleState? = null,
    val focused: StyleState? = null,
    val selected: StyleState? = null,
    val disabled: StyleState? = null,
)
