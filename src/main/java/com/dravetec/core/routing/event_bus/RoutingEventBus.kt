package com.dravetec.core.routing.event_bus

import com.dravetec.core.routing.DeepLinkHolder

/**
 * Routing events between screens, e.g. content loaded or an app restart.
 */
class RoutingEventBus(val deepLinkHolder: DeepLinkHolder? = null) : EventBus()
