/*
 * One player event; Builder fills the fields step by step and build() makes the immutable event.
 */
package com.dravetec.libraries.base.data.model.playback

/**
 * A playback status event of the player: what happened, to which content, where and how long.
 */
data class PlaybackEvent(
    val type: Type,
    val contentId: String? = null,
    val position: Long? = null,
    val duration: Long? = null,
) {
    enum class Type {
        PLAYER_STARTED,
        PLAYING,
        PAUSED,
        PROGRESS,
        AD_START,
        AD_COMPLETE,
        EXIT,
        PLAYER_ENDED,
    }

    class Builder {
        private var type: Type? = null
        private var contentId: String? = null
        private var position: Long? = null
        private var duration: Long? = null

        fun type(type: Type) = apply { this.type = type }

        fun contentId(contentId: String?) = apply { this.contentId = contentId }

        /**
         * position and duration take non-null Longs, so once set through the builder they cannot
         * be cleared back to null.
         */
        fun position(position: Long) = apply { this.position = position }

        fun duration(duration: Long) = apply { this.duration = duration }

        /**
         * requireNotNull throws IllegalArgumentException if type() was never called; any other
         * field left unset stays null.
         */
        fun build() = PlaybackEvent(requireNotNull(type), contentId, position, duration)
    }
}
