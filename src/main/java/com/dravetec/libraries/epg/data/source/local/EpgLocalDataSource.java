/*
 * Local store for programme guide data, with each operation written as a Kotlin suspending call
 * that takes a Continuation and returns an Object. It saves channels and programs together, looks
 * up a channel by id, queries programs by time, and clears everything.
 */
package com.dravetec.libraries.epg.data.source.local;

import com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity2;
import com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity;
import com.dravetec.libraries.epg.data.source.local.db.entities.ProgramEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EpgLocalDataSource {
    /**
     * Channels and programs arrive in one call, so both lists are written as a single schedule
     * update.
     */
    @Nullable
    Object insertSchedules(
            @NotNull List<ChannelEntity> channels,
            @NotNull List<ProgramEntity> programs,
            @NotNull Continuation<? super Unit> continuation
    );

    /**
     * The looked-up channel comes back as ChannelEntity2, not the ChannelEntity type used when
     * inserting.
     */
    @Nullable
    Object getChannelById(long channelId, @NotNull Continuation<? super ChannelEntity2> continuation);

    /**
     * The channel id plus start and end times select the programs; the result is delivered as a
     * ProgramEntity.
     */
    @Nullable
    Object getProgramsInRange(long channelId, long startTime, long endTime, @NotNull Continuation<? super ProgramEntity> continuation);

    @Nullable
    Object clearAll(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object getCurrentProgram(long channelId, long currentTime, @NotNull Continuation<? super ProgramEntity> continuation);
}
