// Part of the backend stand-in (see BackendStandIn): config, styles, messages and geolocation.
package backend

import backend.BackendStandIn.Response

object ConfigRoutes {
    fun install(server: BackendStandIn) {
        // The app config (any environment); its URLs point back at this server.
        server.route("GET", "/config/{name}") { request ->
            val name = request.params.getValue("name")
            val file = if (server.data.exists("config/$name")) "config/$name" else "config/config.json"
            Response.json(server.withBaseUrl(server.data.file(file)))
        }
        // The environment switcher's list: each environment's config URL points back at this server.
        server.route("GET", "/switcher.json") { Response.json(server.withBaseUrl(server.data.file("switcher.json"))) }
        server.route("GET", "/styles.json") { Response.json(server.withBaseUrl(server.data.file("styles.json"))) }
        server.route("GET", "/messages/{name...}") { Response.json(server.data.file("messages.json")) }
        server.route("GET", "/geolocation") { request ->
            if (request.headers["authorization"].isNullOrEmpty()) System.err.println("backend: geolocation asked without an Authorization header")
            Response.json(mapOf("countryCode" to server.data.countryCode, "regionCode" to server.data.regionCode))
        }
    }
}
