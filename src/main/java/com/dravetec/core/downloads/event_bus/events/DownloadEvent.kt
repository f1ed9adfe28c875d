/*
 * Events for the download pop-up; the three classes without fields are separate instances,
 * compared by identity.
 */
package com.dravetec.core.downloads.event_bus.events

import com.dravetec.core.utils.rx.bus.BusEvent

sealed class DownloadEvent : BusEvent() {

    class MessageEvent(val message: String?) : DownloadEvent()
    class Dismissed : DownloadEvent()
    class Cancelled : DownloadEvent()
    class Retry : DownloadEvent()
}
