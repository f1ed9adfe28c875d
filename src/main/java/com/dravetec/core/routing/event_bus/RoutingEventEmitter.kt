package com.dravetec.core.routing.event_bus

/** Both ends of the routing events are the one routing bus, which posts and observes them. */
typealias RoutingEventEmitter = RoutingEventBus

typealias RoutingEventReceiver = RoutingEventBus
