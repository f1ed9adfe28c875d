/*
 * Builds the player's LiveProgram. Start and end dates are converted from seconds to milliseconds,
 * and the title, show, genre and season/episode fields are copied unchanged.
 */
package com.dravetec.microapp.video_player.mapping

import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.epg.data.entities.Program
import com.dravetec.microapp.video_player.model.LiveProgram
import java.util.concurrent.TimeUnit

/**
 * LiveProgramDataMapper
 *
 * Converts live program data from the EPG (Electronic Program Guide) domain model
 */
internal class LiveProgramDataMapper : Mapper<Program, LiveProgram>() {

    /**
     * A missing date becomes 0 ms; for example, a startDate of 90 gives 90000, and a null endDate
     * gives 0.
     */
    override fun fromDto(input: Program): LiveProgram {
        return LiveProgram(
            liveProgramStartTimeMillis = TimeUnit.SECONDS.toMillis(input.startDate ?: 0L),
            liveProgramEndTimeMillis = TimeUnit.SECONDS.toMillis(input.endDate ?: 0L),
            programTitle = input.programTitle,
            programShowTitle = input.programShowTitle,
            programGenre = input.programGenre,
            programSNumberENumber = input.programSNumberENumber,
        )
    }
}
