package com.dravetec.core.auth.event_bus

import com.dravetec.core.routing.event_bus.EventBus

/**
 * The auth events as a subject other buses relay.
 */
class AuthEventBusSubject : EventBus()
