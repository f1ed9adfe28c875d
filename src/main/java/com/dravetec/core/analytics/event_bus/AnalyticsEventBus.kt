/*
 * Narrows the shared EventBus to the session, content id and content title events the trackers
 * listen for. Each method asks the bus for one event class with ofType, so a subscriber gets only
 * that type.
 */
package com.dravetec.core.analytics.event_bus

import com.dravetec.core.analytics.event_bus.events.ContentIdEvent
import com.dravetec.core.analytics.event_bus.events.ContentTitleEvent
import com.dravetec.core.analytics.event_bus.events.SessionEvent
import com.dravetec.core.routing.event_bus.EventBus
import io.reactivex.rxjava3.core.Observable

/**
 * Analytics identity and session events the trackers share.
 */
class AnalyticsEventBus : EventBus() {
    /**
     * The events carry a sessionId that may be null.
     */
    fun sessionIdEvents(): Observable<SessionEvent> = ofType(SessionEvent::class.java)

    fun contentIdEvents(): Observable<ContentIdEvent> = ofType(ContentIdEvent::class.java)

    fun contentTitleEvents(): Observable<ContentTitleEvent> = ofType(ContentTitleEvent::class.java)
}
