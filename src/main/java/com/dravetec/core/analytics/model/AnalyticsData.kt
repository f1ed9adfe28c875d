package com.dravetec.core.analytics.model

/**
 * A loaded screen model that carries the metadata of its screen view.
 */
abstract class AnalyticsData {
    abstract val metadata: AnalyticsMetadataModel?
}

typealias AnalyticsData2 = AnalyticsData
