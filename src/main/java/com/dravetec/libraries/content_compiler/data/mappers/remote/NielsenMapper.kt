/*
 * Builds Nielsen analytics metadata from a remote Nielsen block, putting the summary type code
 * into mdapi and copying the ad load type and type.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerNielsen

internal class NielsenMapper : Converter<ContentCompilerNielsen, AnalyticsMetadataModel.Nielsen> {
    /**
     * Fields are copied as they are, with no validation or defaults.
     */
    override fun convertItem(item: ContentCompilerNielsen): AnalyticsMetadataModel.Nielsen {
        return AnalyticsMetadataModel.Nielsen(
            mdapi = item.nielsenSummaryTypeCode,
            adLoadType = item.adloadtype,
            type = item.type,
        )
    }
}
