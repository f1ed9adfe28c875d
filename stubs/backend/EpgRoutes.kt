// Part of the backend stand-in (see BackendStandIn): the live program guide, as a content compiler
// page of channels whose children are their programs. Each channel plays the episodes of its shows
// (data/epg.json) in turn, one per slot, over the UTC days asked for.
package backend

import backend.BackendStandIn.Response
import java.time.LocalDate
import java.time.ZoneOffset

object EpgRoutes {
    private class Channel(val shortname: String, val title: String, val shows: List<String>)
    private class Guide(val slotMinutes: Long, val channels: List<Channel>)

    fun install(server: BackendStandIn) {
        server.route("GET", "/{tenant}/{network}/epg") { request ->
            val guide = com.google.gson.Gson().fromJson(server.data.file("epg.json"), Guide::class.java)
            val today = LocalDate.now(ZoneOffset.UTC)
            val from = parse(request.query["startDate"]) ?: today
            val to = parse(request.query["endDate"]) ?: today.plusDays(1)
            val start = from.atStartOfDay(ZoneOffset.UTC).toEpochSecond()
            val end = to.plusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond()
            val slot = guide.slotMinutes * 60
            val channels = guide.channels.map { channel ->
                val episodes = server.data.items.filter { it.showId in channel.shows }
                    .sortedWith(compareBy({ channel.shows.indexOf(it.showId) }, { it.season }, { it.episode }))
                val programs = if (episodes.isEmpty()) emptyList() else (start until end step slot).map { time ->
                    val episode = episodes[((time / slot) % episodes.size).toInt()]
                    val show = server.data.item(episode.showId!!)
                    mapOf(
                        "type" to "program",
                        "properties" to mapOf(
                            "nId" to episode.id,
                            "metadata" to mapOf("nid" to episode.id, "title" to episode.title, "showTitle" to show?.title, "genres" to listOfNotNull(show?.genre)),
                            "textFields" to mapOf(
                                "title" to mapOf("title" to episode.title),
                                "startTime" to mapOf("title" to time.toString()),
                                "endTime" to mapOf("title" to (time + slot).toString()),
                                "seasonEpisodeNumber" to mapOf("title" to "S${episode.season} E${episode.episode}"),
                                "tvContentRating" to mapOf("title" to "TV-14"),
                            ),
                            "images" to mapOf("default" to "${server.baseUrl}images/${episode.image ?: episode.id}.png"),
                            "tts" to mapOf("speechText" to "${show?.title}: ${episode.title}"),
                        ),
                    )
                }
                mapOf(
                    "type" to "channel",
                    "properties" to mapOf(
                        "shortname" to channel.shortname,
                        "title" to channel.title,
                        "images" to mapOf("default" to "${server.baseUrl}images/${channel.shortname}.png"),
                    ),
                    "children" to programs,
                )
            }
            Response.json(mapOf("data" to mapOf("type" to "page", "properties" to mapOf("pageType" to "epg"), "children" to channels)))
        }
    }

    private fun parse(date: String?): LocalDate? = date?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
}
