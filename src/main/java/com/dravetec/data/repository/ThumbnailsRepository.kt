/*
 * Builds a map from Long keys to names in two remote steps. It fetches raw content from a URL,
 * then passes that content whole to the name-map service, which runs only after the first fetch
 * succeeds.
 */
package com.dravetec.data.repository

import com.dravetec.data.remote.NameMapService
import com.dravetec.data.remote.RawContentService
import com.dravetec.domain.repository.NameMapRepository
import io.reactivex.rxjava3.core.Single

class ThumbnailsRepository(
    private val brightcoveVmapDataSource: RawContentService,
    private val thumbnailsDataSource: NameMapService
) : NameMapRepository {

    override fun getNameMap(url: String): Single<Map<Long, String>> =
        brightcoveVmapDataSource.getRawContent(url)
            .flatMap { result ->
                thumbnailsDataSource.fetchNameMap(result)
            }
}
