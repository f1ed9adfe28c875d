package com.dravetec.core.auth.event_bus

import com.dravetec.core.routing.event_bus.EventBus

/**
 * Auth state events, e.g. a paused subscription.
 */
class AuthStateEventBus : EventBus()
