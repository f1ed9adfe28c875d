/*
 * Builds a settings list item from a content model: the title, an optional sign-in or sign-out
 * button and a navigation route for the item itself. The button's route is built here from
 * microAppType and url alone, while the item's route comes from NavigationRouteMapper, which also
 * carries fullscreen, design type and content id.
 */
package com.dravetec.microapp.settings.mapping

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.settings.model.SettingsItemModel

class SettingsScreenMapper(private val parentMetadata: AnalyticsMetadataModel) : Mapper<ContentModel, SettingsItemModel>() {
    override fun ContentModel.fromDto(): SettingsItemModel {

        val signInKey = "sign_in"
        val signOutKey = "sign_out"
        // Comparing with == true turns a missing details or buttons map into false.
        val containsSignIn = details?.buttons?.keys?.contains(signInKey) == true
        val containsSignOut = details?.buttons?.keys?.contains(signOutKey) == true

        // The sign-in button takes precedence over the sign-out button
        val buttonDto = when {
            containsSignIn -> details?.buttons?.get(signInKey)
            containsSignOut -> details?.buttons?.get(signOutKey)
            else -> null
        }

        val navigationDto = details?.navigation
        val navigationRoute = if (navigationDto?.microAppType != null && navigationDto.url != null) {
            NavigationRouteModel(navigationDto.microAppType!!, navigationDto.url!!)
        } else {
            null
        }

        return SettingsItemModel(
            title = details?.title,
            signInButton = buttonDto?.title?.run {
                ButtonModel(
                    text = this,
                    navigationRoute = navigationRoute,
                    analyticsMetadata = AnalyticsMetadataModel(buttonDto.analyticsMetadata, parentMetadata)
                )
            },
            navigationRoute = NavigationRouteMapper().convertNullable(this)
        )
    }
}
