package com.dravetec.core.analytics.model

/**
 * Position of an ad break in the content.
 */
enum class AdType {
    PREROLL,
    MIDROLL,
    POSTROLL,
}
