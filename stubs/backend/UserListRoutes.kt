// Part of the backend stand-in (see BackendStandIn): the watch list and the bookmarks (recently
// watched), which keep what is added and removed for as long as the server runs.
package backend

import backend.BackendStandIn.Response
import com.google.gson.JsonObject

object UserListRoutes {
    fun install(server: BackendStandIn) {
        val data = server.data
        server.route("GET", "/api/v1/watchlist") { Response.json(mapOf("items" to data.watchList.values.toList())) }
        server.route("POST", "/api/v1/watchlist") { request ->
            val entry = request.bodyJson()?.asJsonObject ?: return@route Response.json(mapOf("error" to "no body"), 400)
            val id = entry.get("id")?.asString ?: return@route Response.json(mapOf("error" to "no id"), 400)
            if (!entry.has("timestamp")) entry.addProperty("timestamp", System.currentTimeMillis())
            data.item(id)?.let { if (!entry.has("name")) entry.addProperty("name", it.title) }
            data.watchList[id] = entry
            Response.json(entry)
        }
        server.route("DELETE", "/api/v1/watchlist/{id}") { request ->
            data.watchList.remove(request.params.getValue("id"))
            Response.noContent()
        }
        server.route("DELETE", "/api/v1/watchlist") {
            data.watchList.clear()
            Response.noContent()
        }

        server.route("GET", "/api/v1/bookmarks") { request ->
            // ?id= asks for the bookmark of one content.
            val recent = data.bookmarks.values.filter { entry -> request.query["id"]?.let { it == entry.get("id")?.asString } ?: true }
                .sortedByDescending { it.get("updatedAt")?.asLong ?: 0L }
                // Each names its title and image, from the catalogue.
                .map { entry ->
                    entry.deepCopy().apply {
                        data.item(get("id").asString)?.let {
                            addProperty("title", it.title)
                            addProperty("image", "${server.baseUrl}images/${it.image ?: it.id}.png")
                        }
                    }
                }
            Response.json(mapOf("items" to recent))
        }
        server.route("GET", "/api/v1/bookmarks/{id}") { request ->
            data.bookmarks[request.params.getValue("id")]?.let { Response.json(it) }
                ?: Response.notFound(request.path)
        }
        val saveBookmark: (BackendStandIn.Request) -> Response = { request ->
            val entry = request.bodyJson()?.asJsonObject ?: JsonObject()
            val id = request.params["id"] ?: entry.get("id")?.asString
            if (id == null) {
                Response.json(mapOf("error" to "no id"), 400)
            } else {
                entry.addProperty("id", id)
                if (!entry.has("updatedAt")) entry.addProperty("updatedAt", System.currentTimeMillis())
                data.bookmarks[id] = entry
                Response.json(entry)
            }
        }
        server.route("POST", "/api/v1/bookmarks", saveBookmark)
        server.route("PUT", "/api/v1/bookmarks/{id}", saveBookmark)
        server.route("POST", "/api/v1/bookmarks/{id}", saveBookmark)
        server.route("DELETE", "/api/v1/bookmarks/{id}") { request ->
            data.bookmarks.remove(request.params.getValue("id"))
            Response.noContent()
        }
        server.route("DELETE", "/api/v1/bookmarks") {
            data.bookmarks.clear()
            Response.noContent()
        }
    }
}
