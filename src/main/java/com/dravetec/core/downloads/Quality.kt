/*
 * The video quality options, each with a bitrate and the string key used to look it up.
 */
package com.dravetec.core.downloads

enum class Quality(val bitrate: Int, val key: String) {
    STANDARD(720000, "standard"),
    HIGHER(1500000, "higher");

    companion object {
        /**
         * Any unknown or null key falls back to STANDARD.
         */
        fun fromKey(key: String?) = when (key) {
            "higher" -> HIGHER
            "standard" -> STANDARD
            else -> STANDARD
        }
    }
}
