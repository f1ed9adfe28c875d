package com.dravetec.compose_layout_mobile.welcome.mapper

import com.dravetec.compose_layout_mobile.welcome.model.PopulatedWelcomeScreenModel
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeDTO
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import com.dravetec.libraries.components.shared.presentation.model.button.ButtonModel2

class WelcomeScreenMapper : Converter2<WelcomeDTO, PopulatedWelcomeScreenModel> {

    override fun WelcomeDTO.convertItem(): PopulatedWelcomeScreenModel {
        // A missing "confirmation" entry throws. Every other missing field falls back to an empty
        // string or ImageSource.Empty.
        val moduleChildren = module["confirmation"] ?: throw Exception("No such confirmation children")
        val metadata = moduleChildren.allMetadata()?.getMetadata()?.get("start_watching")?.container()

        // If the registry has no resource for this name, the icon becomes ImageSource.Empty.
        val iconRes = iconManager.getResourceId("amc_plus_gradient")

        val icon = iconRes?.let {
            ImageSource.Vector(it)
        } ?: ImageSource.Empty

        val title = moduleChildren.allMetadata()?.texts()?.title() ?: ""
        val description = moduleChildren.allMetadata()?.texts()?.description() ?: ""
        val background = moduleChildren.allMetadata()?.image2()?.url()?.let {
            ImageSource.Url2(it)
        } ?: ImageSource.Empty

        // Without "start_watching" metadata the button still exists, with an empty label and an
        // empty route. The label is always uppercased.
        val button = ButtonModel2(
            null,
            (metadata?.label()?.title() ?: "").uppercase(),
            CardMetadata(
                NavigationRouteModel(
                    metadata?.action()?.endpoint() ?: "",
                    metadata?.action()?.taskIdentifier() ?: ""
                )
            )
        )

        // Analytics always report pageType "welcome" with pageSubType cleared. Metadata stays null
        // when the module has none.
        return PopulatedWelcomeScreenModel(
            icon = icon,
            title = title,
            description = description,
            background = background,
            button = button,
            metadata = moduleChildren.allMetadata()?.analyticsMetadata()?.copy(
                pageSubType = null,
                pageType = "welcome"
            )
        )
    }

    companion object
}
