/*
 * Holds ready-to-render welcome screen content: icon, title, description, background, button and
 * optional analytics metadata. It is both analytics data and a WelcomeAction, so the screen's
 * content lambda can take it directly as its state. Equality, hashing and toString are
 * hand-written over all six properties, which gives it value semantics like a data class.
 */
package com.dravetec.compose_layout_mobile.welcome.model

import com.dravetec.core.analytics.model.AnalyticsData2
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import com.dravetec.libraries.components.shared.presentation.model.button.ButtonModel

class PopulatedWelcomeScreenModel(
    val icon: ImageSource,
    val title: String,
    val description: String,
    val background: ImageSource,
    val button: ButtonModel,
    override val metadata: AnalyticsMetadataModel?,
) : AnalyticsData2(), WelcomeAction {
    /**
     * True only when the other object is the same type and every property matches; any new
     * property must be added here and in hashCode together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopulatedWelcomeScreenModel) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (background != other.background) return false
        if (button != other.button) return false
        if (metadata != other.metadata) return false
        return true
    }

    override fun hashCode(): Int {
        var result = icon.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + button.hashCode()
        // metadata is nullable, and Kotlin's Any?.hashCode() returns 0 for null, so a model
        // without metadata still hashes.
        result = 31 * result + metadata.hashCode()
        return result
    }

    override fun toString(): String {
        return "PopulatedWelcomeScreenModel(icon=$icon, title=$title, description=$description, background=$background, button=$button, metadata=$metadata)"
    }
}
