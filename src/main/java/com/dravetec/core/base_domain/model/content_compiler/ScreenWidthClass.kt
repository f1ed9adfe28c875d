package com.dravetec.core.base_domain.model.content_compiler

/**
 * Smallest-width class of the screen: SW_600 is a tablet.
 */
enum class ScreenWidthClass {
    DEFAULT,
    SW_600,
}
