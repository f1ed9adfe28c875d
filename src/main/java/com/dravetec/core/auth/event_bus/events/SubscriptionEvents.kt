/*
 * Marker events for subscription state that carry no payload; SubscriptionInactive is only another
 * name for SubscriptionInactiveEvent.
 */
package com.dravetec.core.auth.event_bus.events

import com.dravetec.core.utils.rx.bus.BusEvent

class SubscriptionInactiveEvent : BusEvent()

typealias SubscriptionInactive = SubscriptionInactiveEvent

class SubscriptionPaused : BusEvent()

class SubscriptionUpdatedEvent : BusEvent()
