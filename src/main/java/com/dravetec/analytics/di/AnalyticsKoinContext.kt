package com.dravetec.analytics.di

import com.dravetec.core.di.IsolatedKoinContext

/**
 * Holds the analytics module's own Koin application, set by AnalyticsKoin.startKoin.
 */
object AnalyticsKoinContext : IsolatedKoinContext()
