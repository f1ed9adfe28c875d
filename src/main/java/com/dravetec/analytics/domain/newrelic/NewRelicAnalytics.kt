/*
 * Adds New Relic reporting to a chain of analytics handlers: each override passes the call up the
 * chain first, then reports to the New Relic agent. initialize must run before trackResume or
 * startNewRelic, because reading the unset lateinit key or application throws.
 */
package com.dravetec.analytics.domain.newrelic

import android.app.Application
import com.dravetec.analytics.di.AnalyticsKoinComponent
import com.dravetec.core.analytics.ChainedAnalytics
import com.newrelic.agent.android.NewRelic

@Suppress("LateinitUsage")
class NewRelicAnalytics(
    firstAnalytics: ChainedAnalytics?
) :
    ChainedAnalytics(firstAnalytics), AnalyticsKoinComponent {

    private lateinit var key: String
    private lateinit var application: Application

    fun initialize(
        application: Application,
        key: String
    ): NewRelicAnalytics {
        this.application = application
        this.key = key
        return this
    }

    // analytics event tracking methods
    override fun logException(throwable: Throwable, msg: String) {
        super.logException(throwable, msg)
        NewRelic.recordHandledException(throwable, mapOf("message" to msg))
    }

    override fun trackResume() {
        super.trackResume()
        startNewRelic()
    }

    fun startNewRelic() {
        // This guard lets trackResume call it on every resume while the agent starts only once,
        // using the stored key and application.
        if (NewRelic.isStarted().not()) {
            val builder = NewRelic.withApplicationToken(key)
            builder.start(application)
        }
    }
}
