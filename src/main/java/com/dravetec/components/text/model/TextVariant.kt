package com.dravetec.components.text.model

/**
 * Text variants a card title can take; DEFAULT keeps the view's own look.
 */
object TextVariant {
    enum class Kind { DEFAULT, TITLE, SUBTITLE, CAPTION }
}
