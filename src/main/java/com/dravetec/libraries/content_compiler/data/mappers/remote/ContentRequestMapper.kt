/*
 * Maps a remote content-compiler request to a RequestModel by carrying across just its endpoint,
 * the only value this model takes from the request.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.RequestModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerRequest

class ContentRequestMapper: Converter <ContentCompilerRequest, RequestModel> {
    override fun ContentCompilerRequest.toModel(): RequestModel {
        return RequestModel(
            endpoint = endpoint
        )
    }

}
