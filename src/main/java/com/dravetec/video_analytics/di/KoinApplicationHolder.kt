package com.dravetec.video_analytics.di

import com.dravetec.core.di.IsolatedKoinContext

/**
 * Holds the video analytics module's own Koin application, set by VideoAnalytics.init.
 */
object KoinApplicationHolder : IsolatedKoinContext()
