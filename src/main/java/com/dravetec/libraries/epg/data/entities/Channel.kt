/*
 * Carries one channel with its logo and scheduled programs; every field may be null.
 */
package com.dravetec.libraries.epg.data.entities

data class Channel(
    val channelId: Long?,
    val channelName: String?,
    val channelLogo: String?,
    val programs: List<Program>?
)
