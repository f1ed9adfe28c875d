package com.dravetec.base.utils.enums

/**
 * ListType for a list's mode key; lists without one are plain.
 */
enum class ModeKey(val modeKey: String, val listType: Int) {
    STICKY_HEADER("sticky_header", ListType.STICKY_HEADER.listType),
    DEFAULT("", ListType.DEFAULT.listType),
}
