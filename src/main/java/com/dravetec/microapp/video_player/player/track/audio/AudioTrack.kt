/*
 * Holds one audio track's locale key with optional display name and description.
 */
package com.dravetec.microapp.video_player.player.track.audio

data class AudioTrack(val locale: String, val displayName: String? = null, val description: String? = null)
