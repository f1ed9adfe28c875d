package com.dravetec.core.routing.event_bus

/**
 * Requests to open a route.
 */
class RouteRequestEventBus : EventBus()
