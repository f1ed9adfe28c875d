/*
 * Holds a parsed style sheet as name-keyed maps, one per style kind; components maps each name to
 * its own string-to-string map.
 */
package com.dravetec.core.styling.model.entity

data class StyleSheet(
    val fontStyles : Map<String, TextStyle>,
    val selectorStyles : Map<String, ButtonStyle>,
    val components: Map<String, Map<String, String>>,
    val screenStyles : Map<String, BackgroundStyle>,
    val dimensions : Map<String, StyleEntity>,
    val effects : Map<String, EffectStyle>,
) {
    /**
     * Prints under the label "Styles" instead of the class name.
     */
    override fun toString(): String =
        "Styles(fontStyles=$fontStyles, selectorStyles=$selectorStyles, components=$components" +
            ", screenStyles=$screenStyles, dimensions=$dimensions, effects=$effects)"
}
