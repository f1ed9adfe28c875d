/*
 * Three singleton navigation modes in a sealed class, so a when over them can be exhaustive
 * without an else branch.
 */
package com.dravetec.core.routing

sealed class NavigationAction {
    object Push : NavigationAction()
    object Replace: NavigationAction()
    object ClearAndReplace: NavigationAction()
}
