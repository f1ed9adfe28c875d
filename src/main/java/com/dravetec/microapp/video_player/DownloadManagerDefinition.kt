/*
 * Koin definition that wraps a DownloadManager passed in at construction and returns it on
 * request.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.downloads.DownloadManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DownloadManagerDefinition(private val downloads: DownloadManager<*>) :
    (Scope, ParametersHolder) -> DownloadManager<*> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DownloadManager<*> {
        // The same instance on every call; scope and parameters are ignored.
        return downloads
    }
}
