/*
 * Builds the player screen model from one content payload by looking up its child modules by type
 * and handing each one to a narrower mapper or reading single fields from it. Video data comes
 * from the player module, with casting images taken from the details module, and the up-next model
 * comes from its own module. Deeplinks come from the end-card and list modules' callbacks. Values
 * read through safe calls stay null when their module is absent.
 */
package com.dravetec.microapp.video_player.mapping

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.video_player.model.ControlsProperties
import com.dravetec.microapp.video_player.model.VideoPlayerModel

class VideoPlayerDataMapper : Mapper<ContentModel, VideoPlayerModel>() {
    override fun ContentModel.fromDto(): VideoPlayerModel {
        val videoPlayerModule = findModule(ModuleType.VIDEO_PLAYER.type)
        val detailsModule = findModule(ModuleType.DETAILS.type)
        val upNextModule = findModule(ModuleType.UP_NEXT.type)
        val listModule = findModule(ModuleType.LIST.type)
        // The player module's own metadata is passed first and the payload's top-level metadata
        // second, so analytics gets the child metadata ahead of the parent.
        val cardPlayerAnalyticsMetadata =
            videoPlayerModule?.details?.metadata
        val parentAnalyticsMetadata = details?.metadata
        val analyticsMetadata = AnalyticsMetadataModel(
            cardPlayerAnalyticsMetadata,
            parentAnalyticsMetadata,
        )
        val endCardModule = findModule(ModuleType.END_CARD.type)
        // endCardDeeplink and endCardRequestUrl both take the end-card callback URL, and moduleId
        // is the player module's content id rather than an id of the payload.
        return VideoPlayerModel(
            videoData = VideoDataMapper(detailsModule?.details?.castingImages).convertNullable(
                videoPlayerModule,
            ),
            upNextModel = UpNextDataMapper().convertNullable(upNextModule),
            endCardDeeplink = endCardModule?.details?.callback?.url,
            deeplink = listModule?.details?.callback?.url,
            title = details?.textFields?.title,
            subtitle = details?.textFields?.subtitle,
            analyticsMetadata = analyticsMetadata,
            moduleId = videoPlayerModule?.details?.metadata?.contentId,
            network = videoPlayerModule?.details?.network,
            endCardRequestUrl = endCardModule?.details?.callback?.url,
            controlsProperties = ControlsProperties(),
        )
    }
}
