// Part of the backend stand-in (see BackendStandIn): the settings page (data/settings.json: account
// with its sign-out button, the settings list, the sign-out confirmation) and the legal pages its
// links open.
package backend

import backend.BackendStandIn.Response

object SettingsRoutes {
    fun install(server: BackendStandIn) {
        server.route("GET", "/{tenant}/{network}/type/settings-v3") {
            Response.json("""{"data": ${server.withBaseUrl(server.data.file("settings.json"))}}""")
        }
        server.route("GET", "/legal/{page}") { request ->
            val page = "<html><body><h1>${request.params.getValue("page")}</h1></body></html>"
            Response(200, page.toByteArray(), "text/html")
        }
    }
}
