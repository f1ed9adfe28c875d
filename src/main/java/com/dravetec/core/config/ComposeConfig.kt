/*
 * Holds one theme, chosen from three singleton variants of a sealed class.
 */
package com.dravetec.core.config

data class ComposeConfig(
    val theme: Theme,
) {
    sealed class Theme {
        object ThemeVariantOne : Theme()
        object ThemeVariantTwo : Theme()
        object ThemeVariantThree : Theme()
    }
}
