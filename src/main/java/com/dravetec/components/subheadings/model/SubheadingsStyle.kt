/*
 * Carries the two margin style entities that Subheadings applies to its primary and secondary
 * rows. They are resolved from a StylingManager style map looked up by component key. Instances
 * compare by value on both entities.
 */
package com.dravetec.components.subheadings.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.StyleEntity

class SubheadingsStyle(
    val primaryMargins: StyleEntity?,
    val secondaryMargins: StyleEntity?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubheadingsStyle) return false
        if (primaryMargins != other.primaryMargins) return false
        if (secondaryMargins != other.secondaryMargins) return false
        return true
    }

    override fun hashCode(): Int {
        var result = primaryMargins?.hashCode() ?: 0
        result = 31 * result + (secondaryMargins?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubheadingsStyle(primarySubheadingsMargins=$primaryMargins, " +
            "secondarySubheadingsMargins=$secondaryMargins)"
    }

    companion object {
        /**
         * Returns null when no style map exists for the key. Otherwise each margin is looked up
         * under its fixed property name, and a missing name passes null to getStyleEntity.
         */
        internal fun create(componentKey: String, stylingManager: StylingManager): SubheadingsStyle? {
            val props = stylingManager.getStyleMap(componentKey) ?: return null
            return SubheadingsStyle(
                primaryMargins = stylingManager.getStyleEntity(props["primary_subheadings_margins"]),
                secondaryMargins = stylingManager.getStyleEntity(props["secondary_subheadings_margins"])
            )
        }
    }
}
