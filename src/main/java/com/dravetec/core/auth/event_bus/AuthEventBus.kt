package com.dravetec.core.auth.event_bus

import com.dravetec.core.routing.event_bus.EventBus

/**
 * Auth and subscription events, e.g. an inactive subscription.
 */
class AuthEventBus : EventBus()
