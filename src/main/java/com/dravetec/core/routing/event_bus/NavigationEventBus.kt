package com.dravetec.core.routing.event_bus

/**
 * Navigation loaded events.
 */
class NavigationEventBus : EventBus()
