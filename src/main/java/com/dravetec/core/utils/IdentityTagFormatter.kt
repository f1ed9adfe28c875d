/*
 * Returns tags unchanged; BaseLogger uses it from Android O onward.
 */
package com.dravetec.core.utils

internal object IdentityTagFormatter : (String) -> String {
    override fun invoke(tag: String): String = tag
}
