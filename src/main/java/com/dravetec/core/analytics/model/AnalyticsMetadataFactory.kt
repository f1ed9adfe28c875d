package com.dravetec.core.analytics.model

/**
 * Builds analytics metadata in place: fills a new builder with the given block.
 */
object AnalyticsMetadataFactory {
    fun create(block: (AnalyticsMetadataBuilder) -> Unit): AnalyticsMetadataModel =
        AnalyticsMetadataBuilder().also(block).build()
}
