/*
 * Builds the upsell screen model from a content page. It takes the page's purchase module, reads
 * its title, subtitle, image and legal text, and maps its plan-selection and sign-out buttons
 * through the two button mappers. The legal text has its store placeholder filled in for the
 * device's store, and the screen's analytics metadata goes to the model while a combined copy goes
 * to the buttons.
 */
package com.dravetec.upsell.mapper

import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.extensions.isKindleFire
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.login.di.LoginKoinComponent
import com.dravetec.upsell.model.UpsellModel
import org.koin.core.component.inject

class UpsellMapper : Mapper<ContentModel, UpsellModel>(), LoginKoinComponent {

    private val resources: AmcnResources by inject()

    /**
     * Replaces every %store% in the text. For example, "Billed by %store%" gets the
     * amazon_store_name title on a Kindle Fire and the google_store_name title elsewhere.
     */
    private fun String.replaceStoreName(): String {
        if (isKindleFire()) {
            return this.replace("%store%", resources.getTitleM15("amazon_store_name"))
        } else {
            return this.replace("%store%", resources.getTitleM15("google_store_name"))
        }
    }

    override fun ContentModel.fromDto(): UpsellModel {
        // Throws when the page has no purchase child.
        val purchaseChildren = findModule("purchase") ?:
        throw Exception("No such purchase" + "children")
        // Falls back to an empty metadata model when the page has no details or metadata, so the
        // model's analytics is never null.
        val screenAnalyticsMetadata = details?.metadata ?: AnalyticsMetadataModel()
        val analyticsNew = AnalyticsMetadataModel(details?.metadata, screenAnalyticsMetadata)
        val title = TextModel(purchaseChildren.details?.textFields?.title ?: "")
        val subtitle = TextModel(purchaseChildren.details?.textFields?.subtitle ?: "")

        // A missing button key gives null from the map, and that null goes to convertNullable.
        val selectPlans =
            SelectPlanButtonMapper(analyticsNew)
                .convertNullable(purchaseChildren.details?.buttons?.get("select_subscription_button"))

        val signOutButton = ButtonMapper(analyticsNew)
            .convertNullable(purchaseChildren.details?.buttons?.get("sign_out"))

        val image =
            ImageModel(url = purchaseChildren.details?.images?.default)
        val legal = TextModel(
            (purchaseChildren.details?.textFields?.legalInfo
                ?: "").replaceStoreName()
        )

        return UpsellModel(
            title = title,
            subtitle = subtitle,
            primaryButton = selectPlans,
            secondaryButton = signOutButton,
            image = image,
            footer = legal,
            analytics = screenAnalyticsMetadata
        )
    }

    companion object
}
