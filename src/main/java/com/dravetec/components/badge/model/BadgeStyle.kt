/*
 * Pairs a button style for the badge with the shared "badge_text_dimens" entity, both looked up
 * from StylingManager. The two factories differ only in how they find the button style key: create
 * passes the section id directly, while createFromMap first resolves a style map and reads its
 * "badge" entry.
 */
package com.dravetec.components.badge.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity

class BadgeStyle(
    val badgeStyle: ButtonStyle?,
    val badgeDimens: StyleEntity?
) {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BadgeStyle) return false
        
        if (badgeStyle != other.badgeStyle) return false
        if (badgeDimens != other.badgeDimens) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        // Any?.hashCode gives 0 for a null field, so a style with either part missing still
        // hashes.
        var result = badgeStyle.hashCode()
        result = 31 * result + badgeDimens.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "BadgeStyle(badgeStyle=$badgeStyle, badgeDimens=$badgeDimens)"
    }
    
    companion object {
        fun create(sectionId: String?, stylingManager: StylingManager): BadgeStyle {
            val badgeStyle = stylingManager.getButtonStyle(sectionId)
            val dimens = stylingManager.getStyleEntity("badge_text_dimens")
            
            return BadgeStyle(badgeStyle, dimens)
        }
        
        fun createFromMap(sectionId: String?, stylingManager: StylingManager): BadgeStyle? {
            // A null section id falls back to the "badge" map; when no map is found, the whole
            // style is null rather than half filled.
            val stylesMap = stylingManager.getStyleMap(sectionId ?: "badge") ?: return null
            val badgeStyle = stylingManager.getButtonStyle(stylesMap["badge"])
            val dimens = stylingManager.getStyleEntity("badge_text_dimens")
            
            return BadgeStyle(badgeStyle, dimens)
        }
    }
}
