/*
 * Supplies a Koin definition that builds a new VideoPlayerDataMapper each time it runs, typed only
 * as a Mapper from ContentModel to VideoPlayerModel.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.video_player.mapping.VideoPlayerDataMapper
import com.dravetec.microapp.video_player.model.VideoPlayerModel
import org.koin.core.definition.Definition

internal val VideoPlayerMapperDefinition: Definition<Mapper<ContentModel, VideoPlayerModel>> = {
    VideoPlayerDataMapper()
}
