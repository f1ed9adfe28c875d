package com.dravetec.base.utils.enums

/**
 * Icon drawable name for a button key the content names; keys without an entry get DEFAULT.
 */
enum class ButtonKey(val buttonKey: String, val iconName: String) {
    DEFAULT("", ""),
}
