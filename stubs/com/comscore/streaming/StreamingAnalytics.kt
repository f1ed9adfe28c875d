// Stand-in for comScore's analytics SDK (the served com.comscore:android-analytics runs only native code, which the
// JVM cannot load): the streaming analytics, with only the members the app calls. It sends nothing: it keeps what it
// is told.
package com.comscore.streaming

/**
 * The streaming analytics of a player: what it is told, in order, each under its name: "session" (a playback session
 * created, with its number), "metadata" (the ContentMetadata or AdvertisementMetadata set), "startFromPosition"
 * (the position) and the notifications "play", "pause", "end", "seekStart", "bufferStart" and "bufferStop".
 */
class StreamingAnalytics {
    val events = mutableListOf<Pair<String, Any?>>()
    private var sessions = 0

    fun createPlaybackSession() {
        events += "session" to ++sessions
    }

    fun setMetadata(metadata: ContentMetadata?) {
        events += "metadata" to metadata
    }

    fun setMetadata(metadata: AdvertisementMetadata) {
        events += "metadata" to metadata
    }

    fun startFromPosition(position: Long) {
        events += "startFromPosition" to position
    }

    fun notifyPlay() = notify("play")

    fun notifyPause() = notify("pause")

    fun notifyEnd() = notify("end")

    fun notifySeekStart() = notify("seekStart")

    fun notifyBufferStart() = notify("bufferStart")

    fun notifyBufferStop() = notify("bufferStop")

    private fun notify(name: String) {
        events += name to null
    }
}
