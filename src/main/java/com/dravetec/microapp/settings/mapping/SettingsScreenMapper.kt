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
        // The "== true" check makes a null attributes, buttons map or key set count as false.
        val containsSignIn = attributes?.buttons?.keys?.contains(signInKey) == true
        val containsSignOut = attributes?.buttons?.keys?.contains(signOutKey) == true

        // The sign-in button takes precedence over the sign-out button
        val buttonDto = when {
            containsSignIn -> attributes?.buttons?.get(signInKey)
            containsSignOut -> attributes?.buttons?.get(signOutKey)
            else -> null
        }

        val navigationDto = attributes?.navigation
        // The button route needs both microAppType and endpoint, and it keeps none of the
        // fullscreen, design type or content id fields.
        val navigationRoute = if (navigationDto?.microAppType != null && navigationDto.endpoint != null) {
            NavigationRouteModel(navigationDto.microAppType!!, navigationDto.endpoint!!)
        } else {
            null
        }

        return SettingsItemModel(
            title = attributes?.title?.text,
            signInButton = buttonDto?.data?.title?.text?.run {
                ButtonModel(
                    text = this,
                    navigationRoute = navigationRoute,
                    analyticsMetadataModel = AnalyticsMetadataModel(buttonDto.data?.analyticsMetadata, parentMetadata)
                )
            },
            navigationRoute = NavigationRouteMapper().convertNullable(this)
        )
    }
}
