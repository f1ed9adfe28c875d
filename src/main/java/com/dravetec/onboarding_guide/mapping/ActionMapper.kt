/*
 * Turns an ACTION content module into an ActionModel with an optional close button and an optional
 * "got it" button, each mapped by ButtonMapper.
 */
package com.dravetec.onboarding_guide.mapping

import com.dravetec.components.action.model.ActionModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType

class ActionMapper(val parentAnalytics: AnalyticsMetadataModel?) :
    Mapper<ContentModel, ActionModel>() {

    override fun ContentModel.fromDto(): ActionModel {
        // Any other module type fails fast with a RuntimeException instead of producing a partial
        // model.
        if (type != ModuleType.ACTION.type) {
            throw RuntimeException("Module isn't Action!")
        }

        val model = details
        // The buttons get only this module's own metadata as their parent, or an empty
        // AnalyticsMetadataModel when it has none, while the action model itself combines its own
        // metadata with parentAnalytics.
        val parentAnalyticsForChild =
            model?.metadata ?: AnalyticsMetadataModel()
        val metaDataModel = AnalyticsMetadataModel(model?.metadata, parentAnalytics)

        // A missing buttons map or a missing key yields null here, so either button can be absent
        // on its own.
        val closeButtonDto = ButtonMapper(parentAnalyticsForChild).convertNullable(
            model?.buttons?.get("close_button")
        )
        val actionButtonDto = ButtonMapper(parentAnalyticsForChild).convertNullable(
            model?.buttons?.get("got_it_button")
        )

        return ActionModel(
            actionButton = actionButtonDto,
            closeButton = closeButtonDto,
            serverMetadata = metaDataModel
        )
    }
}
