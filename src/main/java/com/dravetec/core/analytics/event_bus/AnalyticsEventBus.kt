package com.dravetec.core.analytics.event_bus

import com.dravetec.core.routing.event_bus.EventBus

/**
 * Analytics identity and session events the trackers share.
 */
class AnalyticsEventBus : EventBus()
