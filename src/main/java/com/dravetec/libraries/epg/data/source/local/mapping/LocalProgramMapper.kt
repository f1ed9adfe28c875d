package com.dravetec.libraries.epg.data.source.local.mapping

import com.dravetec.core.utils.DateUtils
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.epg.data.entities.Program
import com.dravetec.libraries.epg.data.source.local.db.entities.ProgramEntity
import java.util.Locale

/**
 * A stored program as the app shows it; the formatted dates are the local start and end times
 * ("h:mm a"), taken from the stored seconds.
 */
internal class LocalProgramMapper : Converter2<ProgramEntity, Program> {
    override fun ProgramEntity.convertItem() = Program(
        programId = programId,
        channelId = channelParentDbId,
        startDate = startDateTime,
        endDate = endDateTime,
        posterUrl = programPosterUrl,
        programTitle = programTitle,
        programShowTitle = programShowTitle,
        programGenre = programGenre,
        programSNumberENumber = programSNumberENumber,
        tvContentRating = tvContentRating,
        ttsSpeechText = ttsSpeechText,
        formattedStartDate = startDateTime?.let { DateUtils.formatMillis(it * 1000, TIME_FORMAT, Locale.getDefault()) },
        formattedEndDate = endDateTime?.let { DateUtils.formatMillis(it * 1000, TIME_FORMAT, Locale.getDefault()) },
    )

    private companion object {
        const val TIME_FORMAT = "h:mm a"
    }
}
