package com.dravetec.libraries.epg.data.source.remote.mapping

import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity

/**
 * Each child module of the EPG page is a channel; its id is the hash code of its short name, as
 * the use cases look channels up.
 */
internal class RemoteChannelMapper : Converter2<ContentCompilerModule, List<ChannelEntity>> {
    override fun ContentCompilerModule.convertItem() = children.orEmpty().mapNotNull { channel ->
        channel.properties?.shortname?.let { shortName ->
            ChannelEntity(
                channelDbId = shortName.hashCode().toLong(),
                channelId = shortName.hashCode().toLong(),
                channelName = channel.properties.title,
                channelLogo = channel.properties.images?.default,
            )
        }
    }
}
