package com.dravetec.core.routing.event_bus

/**
 * Changes of the current route.
 */
class RouteChangeEventBus : EventBus()
