package com.dravetec.libraries.epg.data.source.remote

import com.dravetec.libraries.content_compiler.data.source.remote.ContentCompilerApi
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerResponse

/**
 * The live channels and their schedules between two dates, read from the content compiler's "epg"
 * page; a failed request gives no response.
 */
internal class RemoteChannelsDataSource(
    private val contentCompilerApi: ContentCompilerApi,
) {
    suspend fun requestLiveChannelsData(startDate: String, endDate: String): ContentCompilerResponse? =
        contentCompilerApi.fetchContent("epg?startDate=$startDate&endDate=$endDate").getOrNull()
}
