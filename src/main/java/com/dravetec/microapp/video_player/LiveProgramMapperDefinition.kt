/*
 * Koin definition that builds a LiveProgramDataMapper, exposed as a Mapper from epg Program
 * entities to LiveProgram models.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.epg.data.entities.Program
import com.dravetec.microapp.video_player.mapping.LiveProgramDataMapper
import com.dravetec.microapp.video_player.model.LiveProgram
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LiveProgramMapperDefinition : (Scope, ParametersHolder) -> Mapper<Program, LiveProgram> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<Program, LiveProgram> {
        // A fresh mapper per invocation; MappingModuleDefinition registers this as a factory under
        // LIVE_PROGRAM_MAPPER.
        return LiveProgramDataMapper()
    }
}
