// Part of the backend stand-in (see BackendStandIn): Brightcove's playback concurrency service. The
// playback answer hands the app a stream token naming the viewer (the account of the app's access
// token, "guest" without one) and the device; a heartbeat with that token starts or keeps the
// stream's session, kept per viewer, and a new stream past the viewer's limit is refused with a
// message; a delete ends the stream's session.
package backend

import backend.BackendStandIn.Response
import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object ConcurrencyRoutes {
    /** The Brightcove account the playback answer names (the config's `brightcove.accountId`). */
    const val ACCOUNT = "stand-in"

    /** Streams a viewer may play at once. */
    const val STREAM_LIMIT = 2

    /** The stream token of a playback request: `<viewer>.<device>`. */
    fun streamToken(request: BackendStandIn.Request): String =
        "${claim(request, "amcn-account-id")?.takeIf { it.isNotEmpty() } ?: "guest"}.${request.headers["x-amcn-device-id"] ?: UUID.randomUUID()}"

    /** A claim of the app's access token, the request's bearer. */
    fun claim(request: BackendStandIn.Request, name: String): String? =
        request.headers["authorization"]?.substringAfter("Bearer ")?.split('.')?.getOrNull(1)?.let {
            runCatching { JsonParser.parseString(String(Base64.getUrlDecoder().decode(it))).asJsonObject.get(name)?.asString }.getOrNull()
        }

    fun install(server: BackendStandIn) {
        // Each viewer's sessions: the stream token and the video it plays.
        val sessions = ConcurrentHashMap<String, MutableMap<String, String>>()

        fun token(request: BackendStandIn.Request) = request.headers["authorization"].orEmpty().substringAfter("Bearer ")
        fun viewer(request: BackendStandIn.Request) = sessions.getOrPut(token(request).substringBefore('.')) { ConcurrentHashMap() }

        server.route("GET", "/accounts/{accountId}/sessions") { request ->
            Response.json(viewer(request).map { (token, video) -> mapOf("sessionId" to token, "videoId" to video) })
        }
        server.route("POST", "/accounts/{accountId}/sessions") { request ->
            val streams = viewer(request)
            val token = token(request)
            synchronized(streams) {
                if (token !in streams && streams.size >= STREAM_LIMIT) {
                    Response(409, "Your account is already watching on $STREAM_LIMIT devices. Stop one of them to watch here.".toByteArray(), "text/plain")
                } else {
                    streams[token] = request.bodyJson()?.asJsonObject?.get("video")?.asString.orEmpty()
                    Response.json(mapOf("sessionId" to token))
                }
            }
        }
        server.route("DELETE", "/accounts/{accountId}/sessions") { request ->
            viewer(request).remove(token(request))
            Response.noContent()
        }
    }
}
