/*
 * Returns the first ModeKey whose modeKey equals the string, or DEFAULT otherwise.
 */
package com.dravetec.base.utils.enums

object ModeKeyResolver {
    @JvmStatic
    fun fromModeKey(key: String?): ModeKey {
        ModeKey.values().forEach {
            if (key == it.modeKey)
                return it
        }
        return ModeKey.DEFAULT
    }
}
