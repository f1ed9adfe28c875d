/*
 * Returns the first ButtonKey whose buttonKey equals the given string; a null or unmatched key
 * gives DEFAULT.
 */
package com.dravetec.base.utils.enums

object ButtonKeyResolver {
    @JvmStatic
    fun fromButtonKey(key: String?): ButtonKey {
        ButtonKey.values().forEach {
            if (key == it.buttonKey)
                return it
        }
        return ButtonKey.DEFAULT
    }
}
