package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.DetailsInfo
import com.dravetec.libraries.subscriptions.data.source.remote.model.RemoteProduct

/**
 * Only state is copied into DetailsInfo; nothing else is read from RemoteProduct.
 */
internal class PriceMapper : Converter<RemoteProduct, DetailsInfo> {

    override fun RemoteProduct.mapItem() = let {
        DetailsInfo(
            state = it.state,
        )
    }
}
