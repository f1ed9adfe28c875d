/*
 * Builds the populated welcome screen model from a welcome DTO by picking the module's
 * "confirmation" child and reading its text fields, default image, "start_watching" button
 * metadata and analytics metadata. Missing optional fields fall back to empty strings or
 * ImageSource.Empty. Only a missing confirmation child aborts the conversion. The icon comes from
 * the DTO's icon registry, not from the content.
 */
package com.dravetec.compose_layout_mobile.welcome.mapper

import com.dravetec.compose_layout_mobile.welcome.model.PopulatedWelcomeScreenModel
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeDTO
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import com.dravetec.libraries.components.shared.presentation.model.button.ButtonModel

class WelcomeScreenMapper : Converter2<WelcomeDTO, PopulatedWelcomeScreenModel> {

    override fun WelcomeDTO.convertItem(): PopulatedWelcomeScreenModel {
        // Throws a plain Exception when children is null or has no child of type "confirmation";
        // if several match, the first one wins.
        val moduleChildren = module.children?.firstOrNull { it.type == "confirmation" }
            ?: throw Exception("No such confirmation children")
        // May be null, in which case the button gets an empty title and an empty route type and
        // URL.
        val metadata = moduleChildren.details?.buttons?.get("start_watching")

        val iconRes = iconManager.getResourceId("amc_plus_gradient")

        // A null resource id from the registry yields ImageSource.Empty instead of a vector.
        val icon = iconRes?.let {
            ImageSource.Vector(it)
        } ?: ImageSource.Empty

        val title = moduleChildren.details?.textFields?.title ?: ""
        val description = moduleChildren.details?.textFields?.subtitle ?: ""
        val background = moduleChildren.details?.images?.default?.let {
            ImageSource.Url(it)
        } ?: ImageSource.Empty

        val button = ButtonModel(
            null,
            (metadata?.title ?: "").uppercase(),
            CardMetadata(
                NavigationRouteModel(
                    metadata?.navigation?.microAppType ?: "",
                    metadata?.navigation?.url ?: ""
                )
            )
        )

        return PopulatedWelcomeScreenModel(
            icon = icon,
            title = title,
            description = description,
            background = background,
            button = button,
            metadata = moduleChildren.details?.metadata?.copy(
                pageSubType = null,
                pageType = "welcome"
            )
        )
    }

    companion object
}
