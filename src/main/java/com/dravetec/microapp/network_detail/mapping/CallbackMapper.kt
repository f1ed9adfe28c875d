/*
 * Builds a Callback from a CallbackModel by copying type, name, endpoint, endpointKey and
 * contentId unchanged; CallbackDtoMapper copies the same five fields the other way.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.common.Callback
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CallbackModel

/**
 * The [CallbackMapper] provides mapping from [CallbackModel] to [Callback].
 */
class CallbackMapper : Mapper<CallbackModel, Callback>() {
    override fun fromDto(dto: CallbackModel): Callback = with(dto) {
        Callback(
            type = type,
            name = name,
            endpoint = endpoint,
            endpointKey = endpointKey,
            contentId = contentId
        )
    }
}
