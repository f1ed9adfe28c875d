/*
 * Hands Koin a DownloadManager typed to ContentModel through a definition-shaped function.
 */
package com.welvator.mobile

import com.dravetec.core.downloads.DownloadManager
import com.dravetec.downloads.DownloadsSdk
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DownloadsManagerDefinition: Function2<Scope, ParametersHolder, DownloadManager<ContentModel>> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DownloadManager<ContentModel> {
        // The manager comes directly from DownloadsSdk.downloadManager(), so the scope and
        // parameters have no effect on which instance is returned.
        return DownloadsSdk.downloadManager()
    }
}
