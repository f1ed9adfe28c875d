package com.dravetec.libraries.content_compiler.data.models

/**
 * Fills the text fields of a module; fields left unset stay null.
 */
class TextBuilder {
    var title: String? = null
    var subtitle: String? = null
    var badge: BadgeModel2? = null

    fun build() = TextDto(title = title, subtitle = subtitle, badge = badge)
}
