/*
 * Bundles a content module with the icon registry the mapper uses to resolve the header icon, so
 * one object carries everything the conversion needs. Equality and hashing cover both fields.
 */
package com.dravetec.compose_layout_mobile.welcome.model

import com.dravetec.libraries.components.shared.presentation.icon.IconRegistry
import com.dravetec.libraries.content_compiler.data.models.ContentModel

class WelcomeDTO(
    val module: ContentModel,
    val iconManager: IconRegistry,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WelcomeDTO) return false
        if (module != other.module) return false
        if (iconManager != other.iconManager) return false
        return true
    }

    override fun hashCode(): Int {
        var result = module.hashCode()
        result = 31 * result + iconManager.hashCode()
        return result
    }

    override fun toString(): String {
        return "WelcomeDTO(module=$module, iconManager=$iconManager)"
    }
}
