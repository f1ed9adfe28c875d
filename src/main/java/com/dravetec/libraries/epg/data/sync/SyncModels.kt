/*
 * Groups what a periodic sync schedule needs: a tag, repeat and initial-delay amounts each paired
 * with a TimeUnit, and string input data.
 */
package com.dravetec.libraries.epg.data.sync

import java.util.concurrent.TimeUnit

class SyncModels {
    data class Params(
        val tag: String,
        val periodicUpdateInterval: Long,
        val periodicUpdateIntervalTimeUnit: TimeUnit,
        val initialDelay: Long,
        val initialDelayTimeUnit: TimeUnit,
        val dataParams: Map<String, String>
    )
}
