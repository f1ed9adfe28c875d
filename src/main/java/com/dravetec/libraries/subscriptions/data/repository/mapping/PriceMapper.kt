package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.DetailsInfo
import com.dravetec.libraries.subscriptions.data.source.remote.model.DetailsInfoResponse

/**
 * Only state is copied into DetailsInfo; nothing else is read from DetailsInfoResponse.
 */
internal class PriceMapper : Converter<DetailsInfoResponse, DetailsInfo> {

    override fun DetailsInfoResponse.mapItem() = let {
        DetailsInfo(
            state = it.state,
        )
    }
}
