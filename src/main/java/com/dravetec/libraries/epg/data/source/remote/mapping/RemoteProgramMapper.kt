/*
 * Flattens the EPG page's channel modules and their child program modules into ProgramEntity rows.
 * Each row links to its channel by the same shortname hash that RemoteChannelMapper stores as
 * channelDbId.
 */
package com.dravetec.libraries.epg.data.source.remote.mapping

import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import com.dravetec.libraries.epg.data.source.local.db.entities.ProgramEntity

/**
 * The programs of every channel of the EPG page; start and end times are seconds, and a program
 * without both is left out.
 */
internal class RemoteProgramMapper : Converter2<ContentCompilerModule, List<ProgramEntity>> {
    override fun ContentCompilerModule.convertItem() = children.orEmpty().flatMap { channel ->
        val channelId = channel.properties?.shortname?.hashCode()?.toLong() ?: return@flatMap emptyList()
        channel.children.orEmpty().mapNotNull { program ->
            val properties = program.properties ?: return@mapNotNull null
            // The early returns inside the arguments drop the whole program when either time title
            // is missing or not a whole number. For example, "1700000000" parses, while "8pm"
            // drops the program. programId prefers metadata.nid over nId, and the title prefers
            // metadata over textFields.
            ProgramEntity(
                programId = properties.metadata?.nid ?: properties.nId,
                channelParentDbId = channelId,
                startDateTime = properties.textFields?.startTime?.title?.toLongOrNull() ?: return@mapNotNull null,
                endDateTime = properties.textFields?.endTime?.title?.toLongOrNull() ?: return@mapNotNull null,
                programPosterUrl = properties.images?.default,
                programTitle = properties.metadata?.title ?: properties.textFields?.title?.title,
                programShowTitle = properties.metadata?.showTitle,
                programGenre = properties.metadata?.genres?.firstOrNull(),
                programSNumberENumber = properties.textFields?.seasonEpisodeNumber?.title,
                tvContentRating = properties.textFields?.tvContentRating?.title,
                ttsSpeechText = properties.tts?.speechText,
            )
        }
    }
}
