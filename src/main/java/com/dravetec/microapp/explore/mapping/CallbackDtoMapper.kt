/*
 * Copies a Callback field by field into a CallbackModel; type, name, endpoint, endpointKey and
 * contentId pass through unchanged, with no defaults or checks.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.base.common.Callback
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CallbackModel

/**
 * A [Mapper] implementation for mapping [Callback] to a [CallbackModel]
 */
class CallbackDtoMapper : Mapper<Callback, CallbackModel>() {

    override fun Callback.fromDto(): CallbackModel {
        return CallbackModel(
            type = this.type,
            name = this.name,
            endpoint = this.endpoint,
            endpointKey = this.endpointKey,
            contentId = this.contentId,
        )
    }
}
