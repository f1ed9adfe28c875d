/*
 * Turns a stored channel with its related program rows into a Channel, converting each program
 * through the injected LocalProgramMapper.
 */
package com.dravetec.libraries.epg.data.source.local.mapping

import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.epg.data.entities.Channel
import com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity2

/**
 * A stored channel with its programs; no stored channel gives no channel.
 */
internal class LocalChannelMapper(
    private val programMapper: LocalProgramMapper,
) : Converter2<ChannelEntity2?, Channel?> {
    /**
     * Identifiers, name and logo come from the embedded ChannelEntity, and the related program
     * rows go through programMapper.convertList as one list.
     */
    override fun ChannelEntity2?.convertItem() = this?.let {
        Channel(
            channelId = it.channel.channelId,
            channelName = it.channel.channelName,
            channelLogo = it.channel.channelLogo,
            programs = programMapper.convertList(it.programs),
        )
    }
}
