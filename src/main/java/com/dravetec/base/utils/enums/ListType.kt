package com.dravetec.base.utils.enums

/**
 * How a list lays out its items: plain, or with headers that stick while their section scrolls.
 */
enum class ListType(val listType: Int) {
    DEFAULT(0),
    STICKY_HEADER(1),
}
