/*
 * Turns a received ContentCompilerButton into a ButtonDto. Plain fields are copied as they are,
 * and navigation, analytics metadata and spoken text each go through their own mapper, created new
 * for each field.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.base.mapItem
import com.dravetec.libraries.content_compiler.data.models.ButtonActionDto
import com.dravetec.libraries.content_compiler.data.models.ButtonDto
import com.dravetec.libraries.content_compiler.data.models.ChannelPair
import com.dravetec.libraries.content_compiler.data.models.TextDto
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerButton

internal class ButtonMapper : Converter<ContentCompilerButton, ButtonDto> {
    override fun convertItem(item: ContentCompilerButton): ButtonDto {
        // toggled is converted by calling convertItem again, so a nested toggled button is mapped
        // the same way at any depth. channels keep their order, and only the first two fill the
        // ChannelPair. Three entries give (first, second) and drop the third, an empty list gives
        // (null, null), and a null list leaves channels null.
        return ButtonDto(
            type = item.type,
            title = item.title,
            icon = item.icon,
            action = item.action,
            navigation = NavigationMapper().mapItem(item.navigation),
            analyticsMetadata = AnalyticsMetadataMapper().mapItem(item.metadata),
            tts = TtsMapper().mapItem(item.tts),
            toggled = item.toggled?.let(::convertItem),
            channels = item.channels?.map { ButtonActionDto(TextDto(it.title), NavigationMapper().mapItem(it.navigation), it.action, AnalyticsMetadataMapper().mapItem(it.metadata), TtsMapper().mapItem(it.tts), it.icon) }
                ?.let { ChannelPair(it.getOrNull(0), it.getOrNull(1)) },
        )
    }
}
