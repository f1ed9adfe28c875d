/*
 * Maps a callback DTO to a Callback by copying type, name, endpoint, endpointKey and contentId
 * across unchanged, with nothing defaulted or checked.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.base.common.Callback
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CallbackModel

class CallbackMapper : Mapper<CallbackModel, Callback>() {
    override fun CallbackModel.fromDto(): Callback {
        return Callback(
            type = type,
            name = name,
            endpoint = endpoint,
            endpointKey = endpointKey,
            contentId = contentId
        )
    }
}
