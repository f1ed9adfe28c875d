/*
 * Converts the six TTS download states of a remote response into one TierGroup, running each state
 * through its own new TtsMapper before passing the results in TierGroup's positional order.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.base.mapItem
import com.dravetec.libraries.content_compiler.data.models.TierGroup
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerDownloadStatesTTS

/**
 * Every argument is the same mapped TTS type, so swapping two of them still compiles and the order
 * has to be checked by hand.
 */
internal class DownloadStatesTtsMapper :
    Converter<ContentCompilerDownloadStatesTTS, TierGroup> {
    // TierGroup is Java: its parameters are positional, in the order first, second, third,
    // sixth, fifth, fourth.
    override fun convertItem(item: ContentCompilerDownloadStatesTTS): TierGroup = TierGroup(
        TtsMapper().mapItem(item.notDownloaded),
        TtsMapper().mapItem(item.preparing),
        TtsMapper().mapItem(item.inProgress),
        TtsMapper().mapItem(item.paused),
        TtsMapper().mapItem(item.failed),
        TtsMapper().mapItem(item.downloaded),
    )
}
