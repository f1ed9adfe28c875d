// Part of the backend stand-in (see BackendStandIn): Adobe Pass concurrency monitoring, under
// adobe-cm/v2/. It names the metadata keys a session takes; a TV-provider subject's sessions are kept
// per provider and subject, created with the title's metadata (the session id in the Location header)
// and kept by heartbeats (the next one due at Expires, counted from Date); a new session past the
// subject's stream limit is refused with a rule-violation advice; a delete ends a session.
package backend

import backend.BackendStandIn.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object AdobeConcurrencyRoutes {
    /** Streams one provider's subject may play at once. */
    const val STREAM_LIMIT = 2

    /** Seconds between heartbeats. */
    private const val HEARTBEAT_SECONDS = 60

    fun install(server: BackendStandIn) {
        // Each provider's subject's sessions: the session id and the metadata it was created with.
        val sessions = ConcurrentHashMap<String, MutableMap<String, String>>()

        fun subject(request: BackendStandIn.Request) =
            sessions.getOrPut("${request.params["idp"]}/${request.params["subject"]}") { ConcurrentHashMap() }

        fun timed(response: Response): Response {
            val format = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss zzz", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
            val now = System.currentTimeMillis() / 1000 * 1000
            return response.withHeader("Date", format.format(Date(now)))
                .withHeader("Expires", format.format(Date(now + HEARTBEAT_SECONDS * 1000L)))
        }

        server.route("GET", "/adobe-cm/v2/metadata") {
            Response.json(listOf("assetId", "contentType", "channel", "applicationId", "applicationPlatform", "deviceId", "mvpd"))
        }
        server.route("POST", "/adobe-cm/v2/sessions/{idp}/{subject}") { request ->
            val streams = subject(request)
            synchronized(streams) {
                if (streams.size >= STREAM_LIMIT) {
                    val message = "Your TV provider allows $STREAM_LIMIT streams at once. Stop one of them to watch here."
                    Response.json(mapOf("associatedAdvice" to listOf(mapOf("type" to "rule-violation", "message" to message))), 409)
                } else {
                    val id = UUID.randomUUID().toString()
                    streams[id] = request.body
                    timed(Response(201, ByteArray(0), "application/json").withHeader("Location", id))
                }
            }
        }
        server.route("POST", "/adobe-cm/v2/sessions/{idp}/{subject}/{sessionId}") { request ->
            if (request.params["sessionId"] in subject(request)) timed(Response(202, ByteArray(0), "application/json"))
            else Response(410, ByteArray(0), "application/json")
        }
        server.route("DELETE", "/adobe-cm/v2/sessions/{idp}/{subject}/{sessionId}") { request ->
            subject(request).remove(request.params["sessionId"])
            Response.noContent()
        }
    }
}
