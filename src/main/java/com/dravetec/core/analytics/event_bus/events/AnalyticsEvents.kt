/*
 * Event payloads posted on the buses: a user id, and a nullable session id, content id and title.
 */
package com.dravetec.core.analytics.event_bus.events

import com.dravetec.core.utils.rx.bus.BusEvent

class UserIdentityEvent(val userId: Long) : BusEvent()

class SessionEvent(val sessionId: String?) : BusEvent()

class ContentIdEvent(val contentId: String?) : BusEvent()

class ContentTitleEvent(val title: String?) : BusEvent()
