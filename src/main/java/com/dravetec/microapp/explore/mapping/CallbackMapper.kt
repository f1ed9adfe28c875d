/*
 * Copies a CallbackModel field by field back into a Callback, the reverse of CallbackDtoMapper;
 * all five fields pass through with no defaults or checks.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.base.common.Callback
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CallbackModel

/**
 * A [Mapper] implementation for mapping [CallbackModel] to [Callback]
 */
class CallbackMapper : Mapper<CallbackModel, Callback>() {

    override fun CallbackModel.fromDto(): Callback {
        return Callback(
            type = this.type,
            endpoint = this.endpoint,
            endpointKey = this.endpointKey,
            contentId = this.contentId,
            name = this.name,
        )
    }
}
