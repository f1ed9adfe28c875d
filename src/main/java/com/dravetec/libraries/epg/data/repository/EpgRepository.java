package com.dravetec.libraries.epg.data.repository;

import com.dravetec.libraries.epg.data.entities.Channel;
import com.dravetec.libraries.epg.data.entities.Program;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * EPG Repository interface.
 *
 * Provides access to TV program schedules.
 */
public interface EpgRepository {

    @Nullable
    Object refreshSchedules(@NotNull Continuation<? super Unit> continuation);

    /**
     * Takes one program id and a start time, and resumes with a single Program.
     */
    @Nullable
    Object getProgramsInRange(
            long programId,
            long startTime,
            @NotNull Continuation<? super Program> continuation
    );

    @Nullable
    Object saveChannelSchedule(
            @NotNull String channelId,
            @NotNull String programsJson,
            @NotNull Continuation<? super Unit> continuation
    );

    @Nullable
    Object getCurrentProgram(
            long channelId,
            @NotNull Continuation<? super Program> continuation
    );

    /**
     * Resumes with a Channel, not a Program, for the given program id.
     */
    @Nullable
    Object getProgramById(
            long programId,
            @NotNull Continuation<? super Channel> continuation
    );

    /**
     * Returns a Flow, so callers collect it instead of suspending; map keys are Long ids.
     */
    @NotNull
    Flow<Map<Long, Program>> observeProgramsByIds(@NotNull List<Long> programIds);
}
