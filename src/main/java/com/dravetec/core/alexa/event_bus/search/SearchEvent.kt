package com.dravetec.core.alexa.event_bus.search

import com.dravetec.core.utils.rx.bus.BusEvent

/**
 * A voice search request carrying the spoken query.
 */
class SearchEvent(val query: String) : BusEvent()
