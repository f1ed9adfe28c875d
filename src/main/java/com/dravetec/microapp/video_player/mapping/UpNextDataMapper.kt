/*
 * Builds an UpNextModel that holds the watch-credits and watch-next buttons, each looked up by key
 * in the content's button map.
 */
package com.dravetec.microapp.video_player.mapping

import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.video_player.model.UpNextModel

internal class UpNextDataMapper : Mapper<ContentModel, UpNextModel>() {
    override fun fromDto(input: ContentModel): UpNextModel {
        val content = input.details
        // Both buttons take the details metadata as their parent. If details or a key is missing,
        // that lookup is null before it reaches convertNullable.
        return UpNextModel(
            watchCreditsButton = ButtonDataMapper(content?.metadata)
                .convertNullable(content?.buttons?.get(WATCH_CREDITS_BUTTON_KEY)),
            watchNextVideoButton = ButtonDataMapper(content?.metadata)
                .convertNullable(content?.buttons?.get(WATCH_NEXT_VIDEO_BUTTON_KEY)),
        )
    }

    private companion object {
        const val WATCH_CREDITS_BUTTON_KEY = "watch_credits"
        const val WATCH_NEXT_VIDEO_BUTTON_KEY = "watch_next"
    }
}
