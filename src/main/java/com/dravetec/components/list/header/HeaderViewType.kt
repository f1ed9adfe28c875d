package com.dravetec.components.list.header

/**
 * The kinds of header a list can show above its cards.
 */
enum class HeaderViewType {
    CATEGORY_PICKER_FILTER,
}
