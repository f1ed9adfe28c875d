// Part of the backend stand-in (see BackendStandIn): the download manifest of a title
// ("downloads/{id}", the config's downloadsConfig.baseUrl + id): a list of download cards, the
// title itself or, for a show, its episodes, each with its video id, its runtime, its number (tno,
// as on the player's page) and the player route.
package backend

import backend.BackendStandIn.Response
import backend.StandInData.Item

object DownloadsRoutes {
    fun install(server: BackendStandIn) {
        server.route("GET", "/{tenant}/{network}/downloads/{id}") { request ->
            val data = server.data
            val item = data.item(request.params.getValue("id")) ?: return@route Response.notFound(request.path)
            val titles = if (item.videoUrl != null) listOf(item)
            else data.items.filter { it.showId == item.id && it.videoUrl != null }.sortedWith(compareBy({ it.season }, { it.episode }))
            Response.json(mapOf("data" to mapOf(
                "type" to "list",
                "properties" to mapOf("title" to "Downloads", "cardType" to "download_card"),
                "children" to titles.map { card(it, server) },
            )))
        }
    }

    private fun card(item: Item, server: BackendStandIn): Map<String, Any?> = mapOf(
        "type" to "card",
        "properties" to mapOf(
            "nId" to item.nId,
            "videoId" to item.id,
            "title" to item.title,
            "contentType" to item.type,
            "cardType" to "download_card",
            "textFields" to mapOf(
                "title" to mapOf("title" to item.title),
                "seasonEpisodeNumber" to item.season?.let { mapOf("title" to "S${item.season} E${item.episode}") },
                "description" to item.description?.let { mapOf("title" to it) },
                "runtime" to item.durationSeconds?.let { mapOf("title" to (if (it >= 3600) "${it / 3600}h " else "") + "${it % 3600 / 60}m") },
            ),
            "images" to mapOf("default" to "${server.baseUrl}images/${item.image ?: item.id}.png"),
            "navigation" to mapOf(
                "microAppType" to "video-player",
                "contentId" to item.id,
                "properties" to mapOf("nid" to item.id),
                "request" to mapOf("endpoint" to "video-player/${item.nId}"),
            ),
            "metadata" to mapOf("nid" to item.id, "title" to item.title, "contentType" to item.type, "isPlayback" to true, "tno" to item.nId.toIntOrNull()),
        ),
    )
}
