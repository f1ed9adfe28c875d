package com.dravetec.core.epg

/**
 * The guide data live cards read: a channel by its key, the program airing now and the one
 * airing at a given time (in seconds). Each call blocks, so callers run it off the main thread.
 */
interface EpgDataManager {
    fun fetchChannel(channelKey: String): Channel?

    fun fetchCurrentProgram(channelKey: String): EpgProgram?

    fun fetchProgramAt(channelKey: String, timeSeconds: Long): EpgProgram?
}
