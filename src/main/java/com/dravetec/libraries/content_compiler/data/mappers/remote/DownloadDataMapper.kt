/*
 * Converts received download settings into a DownloadDataModel, copying the downloadable flag and
 * expiry seconds and mapping the per-state spoken text.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.DownloadDataModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerDownloadData

internal class DownloadDataMapper : Converter<ContentCompilerDownloadData, DownloadDataModel> {
    override fun convertItem(item: ContentCompilerDownloadData): DownloadDataModel {
        // trialAlert, expired, expiryDate and callback are not set here, so they keep their null
        // defaults.
        return DownloadDataModel(
            downloadable = item.downloadable,
            expirySeconds = item.expirySeconds,
            statesTts = DownloadStatesTtsMapper().convertOrNull(item.tts),
        )
    }
}
