package com.dravetec.libraries.content_compiler.data.repository

import com.dravetec.libraries.content_compiler.data.models.CallbackModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel

interface ContentCompilerRepository {
    suspend fun fetchContent(environment: String, contentUrl: String, screenName: String?, contentId: String?): Result<ContentModel>

    /**
     * Loads what a callback points at; unlike fetchContent, this takes no content URL.
     */
    suspend fun fetchContentForUser(environment: String, callback: CallbackModel): Result<ContentModel>
}
