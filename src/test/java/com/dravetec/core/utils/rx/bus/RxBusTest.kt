/*
 * Exercises three event buses through RxJava's test observers. DeeplinkEventBus passes on only
 * DeeplinkEvent and drops other events. ShowPopUpEventBus replays only the latest event to a
 * subscriber that arrives late. RoutingEventBus delivers only what is sent after a subscription.
 */
package com.dravetec.core.utils.rx.bus

import com.dravetec.core.alexa.event_bus.DeeplinkEventBus
import com.dravetec.core.alexa.event_bus.events.DeeplinkEvent
import com.dravetec.core.downloads.event_bus.ShowPopUpEventBus
import com.dravetec.core.downloads.event_bus.events.DownloadEvent
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.routing.event_bus.events.ContentLoadedEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RxBusTest {
    @Test
    fun eachBusRelaysOnlyItsOwnEventType() {
        val bus = DeeplinkEventBus()
        val received = bus.observe().test()
        // This ContentLoadedEvent is not a DeeplinkEvent, so only the post after it reaches the
        // observer.
        bus.post(ContentLoadedEvent())
        bus.post(DeeplinkEvent("42"))
        received.assertValueCount(1)
        assertEquals("42", received.values().single().nid)
        assertTrue(bus.hasSubscribers())
    }

    @Test
    fun popUpBusReplaysTheLastEventToALateSubscriber() {
        val bus = ShowPopUpEventBus()
        bus.post(DownloadEvent.Retry())
        bus.post(DownloadEvent.Cancelled())
        // Two events were posted before this subscription, and only the second, Cancelled, is
        // replayed.
        val late = bus.observe().test()
        late.assertValueCount(1)
        assertTrue(late.values().single() is DownloadEvent.Cancelled)
    }

    @Test
    fun routingBusSeesNothingPostedBeforeSubscribing() {
        val bus = RoutingEventBus()
        bus.post(ContentLoadedEvent())
        val observer = bus.observe().test()
        // The post above came before subscribing and is lost, so this publish is the one value
        // counted.
        bus.publish(ContentLoadedEvent())
        observer.assertValueCount(1)
    }
}
