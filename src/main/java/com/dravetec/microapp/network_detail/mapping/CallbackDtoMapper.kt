/*
 * Copies type, name, endpoint, endpointKey and contentId one to one from a Callback into a
 * CallbackModel, which is the opposite direction to CallbackMapper, with no defaults or checks.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.common.Callback
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CallbackModel

/**
 * See [CallbackMapper]
 */
class CallbackDtoMapper : Mapper<Callback, CallbackModel>() {
    override fun fromDto(callback: Callback): CallbackModel = CallbackModel(
            type = callback.type,
            name = callback.name,
            endpoint = callback.endpoint,
            endpointKey = callback.endpointKey,
            contentId = callback.contentId
    )
}
