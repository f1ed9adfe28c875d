package com.dravetec.core.routing.event_bus.events

import com.dravetec.core.utils.rx.bus.BusEvent

class ContentLoadedEvent : BusEvent()

class PlaybackPositionEvent(val mediaId: String?, val position: Long) : BusEvent()

/** The offline screen asks to try the network again. */
class NavigationEvent : BusEvent()
