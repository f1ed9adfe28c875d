package com.dravetec.microapp.video_player.mapping

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.video_player.model.ControlsProperties
import com.dravetec.microapp.video_player.model.VideoPlayerModel

/**
 * Each module is looked up by type on this content. Any may be absent, so every field below is
 * reached through safe calls and ends up null instead of failing.
 */
class VideoPlayerDataMapper : Mapper<ContentModel, VideoPlayerModel>() {
    override fun ContentModel.fromDto(): VideoPlayerModel {
        val videoPlayerModule = getModule(ModuleType.VIDEO_PLAYER.type)
        val detailsModule = getModule(ModuleType.DETAILS.type)
        val upNextModule = getModule(ModuleType.UP_NEXT.type)
        val listModule = getModule(ModuleType.LIST.type)
        // Card-level analytics from the video player module go first, then this content's own, as
        // the parent.
        val cardPlayerAnalyticsMetadata =
            videoPlayerModule?.getDetails()?.getAnalytics()
        val parentAnalyticsMetadata = getDetails()?.getAnalytics()
        val analyticsMetadata = AnalyticsMetadataModel(
            cardPlayerAnalyticsMetadata,
            parentAnalyticsMetadata,
        )
        val endCardModule = getModule(ModuleType.END_CARD.type)
        return VideoPlayerModel(
            videoData = VideoDataMapper(detailsModule?.getDetails()?.getImage()).convertNullable(
                videoPlayerModule,
            ),
            upNextModel = UpNextDataMapper().convertNullable(upNextModule),
            endCardDeeplink = endCardModule?.getDetails()?.getCallback()?.getAction(),
            deeplink = listModule?.getDetails()?.getCallback()?.getAction(),
            title = getDetails()?.getText()?.getHeading(),
            subtitle = getDetails()?.getText()?.getSubheading(),
            analyticsMetadata = analyticsMetadata,
            moduleId = videoPlayerModule?.getDetails()?.getAnalytics()?.getAnalyticsId(),
            controlsProperties = ControlsProperties(),
        )
    }
}
