/*
 * Returns the first ListOrientation whose listOrientationKey equals the given string; otherwise,
 * including for null, it returns DEFAULT.
 */
package com.dravetec.base.utils.enums

object ListOrientationResolver {
    @JvmStatic
    fun fromOrientationKey(key: String?): ListOrientation {
        ListOrientation.values().forEach {
            if (key == it.listOrientationKey)
                return it
        }
        return ListOrientation.DEFAULT
    }
}
