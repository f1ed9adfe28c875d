/*
 * Copies a received module callback into a CallbackModel, field for field, with no renaming or
 * checks.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.CallbackModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerCallback

internal class CallbackMapper : Converter<ContentCompilerCallback, CallbackModel> {
    override fun convertItem(item: ContentCompilerCallback): CallbackModel {
        // Every value, null included, passes through unchanged, so the model's url equals the
        // received endpoint.
        return CallbackModel(
            type = item.type,
            name = item.name,
            endpoint = item.endpoint,
            endpointKey = item.endpointKey,
            contentId = item.contentId,
        )
    }
}
