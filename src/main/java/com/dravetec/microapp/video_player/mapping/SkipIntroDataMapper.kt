/*
 * Maps content details to a SkipIntroModel that holds the intro start and end times and the
 * skip-intro button. It returns null when the intro times are absent.
 */
package com.dravetec.microapp.video_player.mapping

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.video_player.model.SkipIntroModel

internal class SkipIntroDataMapper(
    val parentMetadata: AnalyticsMetadataModel?,
) : Mapper<ContentModel, SkipIntroModel?>() {
    override fun fromDto(input: ContentModel): SkipIntroModel? {
        val content = input.details
        // Returns null if details, introStartTime or introEndTime is null, so a model is built
        // only when both times exist.
        if (content?.introStartTime == null || content.introEndTime == null) return null

        // The button is looked up under the key skip_intro. Its metadata is the details metadata,
        // with this mapper's parentMetadata as its parent.
        return SkipIntroModel(
            startTime = content.introStartTime ?: 0L,
            endTime = content.introEndTime ?: 0L,
            skipIntroButton = ButtonDataMapper(
                parentMetadata = AnalyticsMetadataModel(content.metadata, parentMetadata),
            ).convertNullable(content.buttons?.get(SKIP_INTRO_BUTTON_KEY)),
        )
    }

    private companion object {
        const val SKIP_INTRO_BUTTON_KEY = "skip_intro"
    }
}
