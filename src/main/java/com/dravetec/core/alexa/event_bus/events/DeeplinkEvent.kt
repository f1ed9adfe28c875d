/*
 * Bus event that carries a nid string for deep-link handling.
 */
package com.dravetec.core.alexa.event_bus.events

import com.dravetec.core.utils.rx.bus.BusEvent

class DeeplinkEvent(val nid: String) : BusEvent()
