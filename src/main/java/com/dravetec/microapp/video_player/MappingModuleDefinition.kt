/*
 * Registers four mapper definitions as Koin factories on the module it is given.
 */
package com.dravetec.microapp.video_player

import org.koin.core.module.Module

internal object MappingModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        // No qualifier: resolved by type alone.
        module.factory(
            definition = VideoPlayerMapperDefinition,
        )

        // Qualifiers keep the next three apart, as Koin keys factories by the erased Mapper type.
        module.factory(
            qualifier = AmcnVideoPlayer.MOBILE_LIST_MAPPER,
            definition = MobileListMapperDefinition,
        )

        module.factory(
            qualifier = AmcnVideoPlayer.TV_LIST_MAPPER,
            definition = OttListMapperDefinition,
        )

        module.factory(
            qualifier = AmcnVideoPlayer.LIVE_PROGRAM_MAPPER,
            definition = LiveProgramMapperDefinition,
        )
    }
}
