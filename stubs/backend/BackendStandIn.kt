// Stand-in for the backend services the app calls (content compiler, search, geolocation, config,
// styles, messages, watch list, bookmarks, thumbnails, playback, program guide, playback concurrency, Adobe's concurrency monitoring). It is not the real service: it
// answers the same routes on loopback from the data files in stubs/backend/data.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * A small HTTP server on 127.0.0.1. Routes are matched in the order they were added; a pattern
 * segment `{name}` takes one path segment and `{name...}` the rest of the path.
 *
 *     val server = BackendStandIn().start()      // any free port; start(8088) for a fixed one
 *     server.baseUrl                            // "http://127.0.0.1:<port>/"
 *     server.stop()
 *
 * More routes: `server.route("GET", "/api/v1/x/{id}") { req -> Response.json(...) }`, or a new
 * `XRoutes.install(server)` listed in [installDefaultRoutes].
 */
class BackendStandIn(val dataDir: File = defaultDataDir()) {

    class Request(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String,
        val params: Map<String, String>,
    ) {
        fun bodyJson(): JsonElement? = body.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) }
    }

    class Response(val status: Int, val body: ByteArray, val contentType: String, val headers: Map<String, String> = emptyMap()) {
        fun withHeader(name: String, value: String) = Response(status, body, contentType, headers + (name to value))

        companion object {
            private val gson = Gson()
            fun json(value: Any?, status: Int = 200) =
                Response(status, (if (value is String) value else gson.toJson(value)).toByteArray(), "application/json")

            fun bytes(body: ByteArray, contentType: String) = Response(200, body, contentType)
            fun notFound(path: String) = json(mapOf("error" to "not found", "path" to path), 404)
            fun noContent() = Response(204, ByteArray(0), "application/json")
        }
    }

    private class Route(val method: String, val segments: List<String>, val handler: (Request) -> Response)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    val data = StandInData(dataDir)

    val port: Int
        get() = server?.address?.port ?: error("not started")

    /** The root every route hangs from, with a trailing slash. */
    val baseUrl: String
        get() = "http://127.0.0.1:$port/"

    init {
        installDefaultRoutes()
    }

    fun route(method: String, pattern: String, handler: (Request) -> Response): BackendStandIn = apply {
        routes += Route(method.uppercase(), pattern.trim('/').split('/'), handler)
    }

    fun start(port: Int = 0): BackendStandIn = apply {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Replaces `{{baseUrl}}` in served data with this server's root (`{{root}}`: without its closing slash). */
    fun withBaseUrl(text: String): String = text.replace("{{baseUrl}}", baseUrl).replace("{{root}}", baseUrl.trimEnd('/'))

    private fun handle(exchange: HttpExchange) {
        val response = try {
            val path = exchange.requestURI.rawPath
            val request = Request(
                method = exchange.requestMethod.uppercase(),
                path = path,
                query = parseQuery(exchange.requestURI.rawQuery),
                headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") },
                body = exchange.requestBody.readBytes().toString(Charsets.UTF_8),
                params = emptyMap(),
            )
            dispatch(request)
        } catch (e: Exception) {
            Response.json(mapOf("error" to e.toString()), 500)
        }
        exchange.responseHeaders.add("Content-Type", response.contentType)
        response.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        if (response.status == 204) {
            exchange.sendResponseHeaders(204, -1)
        } else {
            exchange.sendResponseHeaders(response.status, response.body.size.toLong())
            exchange.responseBody.use { it.write(response.body) }
        }
        exchange.close()
    }

    private fun dispatch(request: Request): Response {
        val parts = request.path.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        for (route in routes) {
            if (route.method != request.method) continue
            val params = match(route.segments, parts) ?: continue
            return route.handler(
                Request(request.method, request.path, request.query, request.headers, request.body, params)
            )
        }
        return Response.notFound(request.path)
    }

    private fun match(pattern: List<String>, parts: List<String>): Map<String, String>? {
        val params = mutableMapOf<String, String>()
        for ((i, segment) in pattern.withIndex()) {
            if (segment.startsWith("{") && segment.endsWith("...}")) {
                if (i >= parts.size) return null
                params[segment.removePrefix("{").removeSuffix("...}")] = parts.drop(i).joinToString("/")
                return params
            }
            val part = parts.getOrNull(i) ?: return null
            when {
                segment.startsWith("{") && segment.endsWith("}") -> params[segment.trim('{', '}')] = part
                segment != part -> return null
            }
        }
        return params.takeIf { pattern.size == parts.size }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    /** The routes the app calls; each feature's routes live in their own object. */
    private fun installDefaultRoutes() {
        ConfigRoutes.install(this)
        UserListRoutes.install(this)
        MediaRoutes.install(this)
        SubscriptionRoutes.install(this)
        AuthRoutes.install(this)
        EpgRoutes.install(this)
        SettingsRoutes.install(this)
        DownloadsRoutes.install(this)
        NavigationRoutes.install(this)
        ConcurrencyRoutes.install(this)
        AdobeConcurrencyRoutes.install(this)
        // Content pages match any three segments and more, so they go last.
        ContentRoutes.install(this)
    }

    companion object {
        const val DEFAULT_PORT = 8088

        fun defaultDataDir(): File =
            File(System.getProperty("backend.data", "stubs/backend/data"))

        /** Runs the stand-in until the process is stopped: `backend.BackendStandIn [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendStandIn().start(args.firstOrNull()?.toInt() ?: DEFAULT_PORT)
            println("Backend stand-in serving ${server.dataDir} at ${server.baseUrl}")
        }
    }
}
