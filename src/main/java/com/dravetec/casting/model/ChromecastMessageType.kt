/*
 * Names the message request types as string constants, read as ChromecastMessageType.NAME through
 * the companion object.
 */
package com.dravetec.casting.model

class ChromecastMessageType {
    companion object {
        const val CAPTIONS_REQUEST = "captions_request"
        const val SELECT_CAPTION_REQUEST = "select_caption_request"
        const val SELECT_AUDIO_TRACK_REQUEST = "select_audio_track_request"
        const val DURATION_REQUEST = "duration_request"
    }
}
