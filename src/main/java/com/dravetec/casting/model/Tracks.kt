/*
 * Groups the text and audio Track lists read from the textTracks and audioTracks JSON keys.
 */
package com.dravetec.casting.model

import com.google.gson.annotations.SerializedName

data class Tracks(@SerializedName("textTracks") var textTracks:List<Track>? = null, @SerializedName("audioTracks") var audioTracks:List<Track>? = null)
