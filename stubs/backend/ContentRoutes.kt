// Part of the backend stand-in (see BackendStandIn): content compiler pages and search, built
// from the catalogue in the shape of a content compiler manifest ({"data": module}).
package backend

import backend.BackendStandIn.Response
import backend.StandInData.Item

object ContentRoutes {
    fun install(server: BackendStandIn) {
        val data = server.data
        server.route("GET", "/api/v1/search/{tenant}/{network}") { request ->
            val query = (request.query["search"] ?: request.query["q"]).orEmpty().trim()
            val found = if (query.isEmpty()) emptyList() else data.items.filter { it.matches(query) }
            // The search's answer is one list of the matching titles' cards (the explore search maps it as a list).
            Response.json(mapOf("data" to list("Results", "poster", found, server)))
        }
        server.route("GET", "/{tenant}/{network}/{contentUrl...}") { request ->
            val contentUrl = request.params.getValue("contentUrl").substringBefore('?').trim('/')
            // The app asks for its pages with the user's token; a page asked without one is logged.
            if (request.headers["authorization"].isNullOrEmpty()) System.err.println("backend: ${request.path} asked without an Authorization header")
            if (contentUrl in data.refused) return@route Response.json(mapOf("error" to "refused", "path" to request.path), 500)
            val module = pageModule(contentUrl, server, request.query) ?: return@route Response.notFound(request.path)
            Response.json(mapOf("data" to module))
        }
    }

    private fun Item.matches(query: String): Boolean =
        listOfNotNull(title, description, genre).any { it.contains(query, ignoreCase = true) }

    /** A named page of rails, a network's page or tab, or the details page of one title ("details/{id}" or "{id}"). */
    private fun pageModule(contentUrl: String, server: BackendStandIn, query: Map<String, String> = emptyMap()): Map<String, Any?>? {
        val data = server.data
        if (contentUrl == "explore") return explorePage(server)
        // "lists/{page}": the list of lists of a named page, which an explore tab loads by callback;
        // an explore list is headed by its headlines' description, which carries the list's title.
        if (contentUrl.startsWith("lists/")) return pageModule(contentUrl.removePrefix("lists/"), server)?.let(::listOfLists)?.let(::describedLists)
        data.pages[contentUrl]?.let { page ->
            return page(contentUrl, page.title, rails(page, server), page.buttons)
        }
        // "path/{...}": a deep link's page, the card of the title its last segment names (the card's navigation opens the title).
        if (contentUrl.startsWith("path/")) return data.item(contentUrl.substringAfterLast('/'))?.let { mapOf("type" to "page", "children" to listOf(card(it, "card", server))) }
        if (contentUrl.startsWith("networks/")) return networkModule(contentUrl.removePrefix("networks/"), query, server)
        // Continue watching (home's callback list): the titles of the bookmarks, the most recent first.
        if (contentUrl == "continue-watching") {
            val titles = data.bookmarks.values.sortedByDescending { it.get("updatedAt")?.asLong ?: 0L }.mapNotNull { data.item(it.get("id").asString) }
            return list("Continue Watching", "extended_continue_watching_card", titles, server)
        }
        // The watch list page: its titles come by callback ("watchlist/items/{nIds}", the ids the app holds appended).
        if (contentUrl == "watchlist") return watchListPage()
        if (contentUrl.startsWith("watchlist/items")) {
            val ids = contentUrl.removePrefix("watchlist/items").trim('/').split(',').filter { it.isNotEmpty() }
            val titles = ids.mapNotNull { data.item(it) }
            return mapOf("type" to "list-of-lists", "children" to listOf(list("Watchlist", "poster_card", titles, server)).filter { titles.isNotEmpty() })
        }
        // A title's end card: more to watch, the catalogue's movies but the title, as image cards opening their players.
        if (contentUrl.startsWith("end-card/")) {
            val id = contentUrl.removePrefix("end-card/")
            return list("More to Watch", "image_card", data.items.filter { it.type == "movie" && it.id != id }, server)
        }
        if (contentUrl.startsWith("video-player/")) {
            return data.item(contentUrl.removePrefix("video-player/"))?.let { playerPage(it, server) }
        }
        // A title's lists, which its page's tab loads by callback, are explore lists too: headed by their headlines' description.
        if (contentUrl.startsWith("details/") && contentUrl.endsWith("/lists")) {
            return data.item(contentUrl.removePrefix("details/").removeSuffix("/lists"))?.let { describedLists(detailsLists(it, server)) }
        }
        val item = data.item(contentUrl.removePrefix("details/")) ?: return null
        // A title's page opens on the explore screen: a tab bar whose one tab calls back for the
        // title's lists; the lists follow (a download of the page takes the titles in them).
        val tab = mapOf(
            "type" to "tab",
            "properties" to mapOf("title" to item.title, "tabKey" to "details", "tts" to mapOf("speechText" to item.title)),
            "callback" to mapOf("endpoint" to "details/${item.id}/lists"),
        )
        return mapOf(
            "type" to "page",
            "properties" to mapOf("pageType" to if (item.type == "show") "series-detail" else "movies-detail", "title" to item.title),
            "children" to listOf(mapOf("type" to "tab-bar", "children" to listOf(tab)), detailsLists(item, server)),
        )
    }

    /**
     * The lists of a title's page: its info card (description, a watch button opening the title's
     * player or a show's first episode's, its download data), then a show's episodes.
     */
    private fun detailsLists(item: Item, server: BackendStandIn): Map<String, Any?> {
        val episodes = server.data.items.filter { it.showId == item.id }
            .sortedWith(compareBy({ it.season }, { it.episode }))
        val play = if (item.videoUrl != null) item else episodes.firstOrNull()
        @Suppress("UNCHECKED_CAST")
        val card = card(item, "card", server, "info_detail_card").let { card ->
            val properties = card["properties"] as Map<String, Any?>
            card + ("properties" to properties + mapOf(
                "textFields" to (properties["textFields"] as Map<String, Any?>) + ("subtitle" to item.description?.let { mapOf("title" to it) }),
                "buttons" to play?.let {
                    mapOf("watch" to mapOf("title" to "Play", "navigation" to mapOf(
                        "microAppType" to "video-player", "contentId" to it.id,
                        "request" to mapOf("endpoint" to "video-player/${it.id}"),
                    )))
                },
                "downloadData" to mapOf("downloadable" to true),
                "menuButtons" to listOf(watchListButton(item)),
                // A tap on the card's watch list button is the card's click: the card opens nothing.
                "navigation" to null,
            ))
        }
        val lists = mutableListOf<Map<String, Any?>>(mapOf("type" to "list", "properties" to mapOf("title" to item.title), "children" to listOf(card)))
        if (episodes.isNotEmpty()) lists += list("Episodes", "poster", episodes, server)
        return mapOf("type" to "list-of-lists", "properties" to mapOf("title" to item.title), "children" to lists)
    }

    /** A title's watch list button: Add until it is selected, then its toggled state, Remove; both name the title's number. */
    private fun watchListButton(item: Item): Map<String, Any?> {
        fun state(title: String, action: String) = mapOf(
            "title" to title, "icon" to "watchlist",
            "metadata" to mapOf("nid" to item.nId, "title" to item.title, "contentType" to item.type, "clickAction" to action, "isWatchlistButton" to true),
        )
        return state("Add to Watchlist", "add") + ("toggled" to state("Remove from Watchlist", "remove"))
    }

    /** A title's Share option: the share route with the title's link (the app's deep link to its page). */
    private fun shareButton(item: Item): Map<String, Any?> = mapOf(
        "title" to "Share", "icon" to "share",
        "navigation" to mapOf("microAppType" to "share", "request" to mapOf("endpoint" to "welvator://app/details/${item.id}")),
    )

    /** The watch list page (its first headline is the screen's key, its second the shown title): its titles' list when the app's ids name any, else the empty state. */
    private fun watchListPage(): Map<String, Any?> = mapOf(
        "type" to "page",
        "properties" to mapOf("pageType" to "watchlist", "title" to "Watchlist"),
        "children" to listOf(
            mapOf("type" to "list-of-lists", "properties" to mapOf(
                "childKey" to "content_populated", "headLines" to mapOf("slot1" to mapOf("text" to "watchlist"), "slot2" to mapOf("text" to "Watchlist")),
                "callback" to mapOf("endpoint" to "watchlist/items/"),
            )),
            mapOf("type" to "list-of-lists", "properties" to mapOf(
                "childKey" to "content_empty", "headLines" to mapOf("slot1" to mapOf("text" to "watchlist"), "slot2" to mapOf("text" to "Your watchlist is empty")),
            )),
        ),
    )

    private fun rails(page: StandInData.Page, server: BackendStandIn): List<Map<String, Any?>> = page.rails.map { rail ->
        // A rail loaded by callback comes without its titles.
        if (rail.callback != null) return@map mapOf("type" to "list", "properties" to mapOf(
            "title" to rail.title, "headLines" to mapOf("slot1" to mapOf("text" to rail.title)), "callback" to mapOf("endpoint" to rail.callback),
        ))
        val items = rail.ids?.mapNotNull { server.data.item(it) }
            ?: server.data.items.filter { it.type == rail.type }
        list(rail.title, rail.cardType, items, server, rail.layout, rail.orientation, rail.badge)
    }

    /**
     * A network from networks.json: "{id}" is its page (a header with its image, badge and
     * description, and a tab bar whose tabs call back for their lists), "{id}/{tab}" the lists of
     * one tab (the rails of the page the tab names, and a list picking one of the tab's genres, with
     * the genres' badge), "{id}/{tab}/genres" one list per genre, each calling back for its pages,
     * "{id}/{tab}/genres/{genre}" the titles of a genre from "from", at most "size" of them.
     */
    private fun networkModule(path: String, query: Map<String, String>, server: BackendStandIn): Map<String, Any?>? {
        val parts = path.split('/')
        val network = server.data.json("networks.json").getAsJsonObject(parts[0]) ?: return null
        val tabs = network.getAsJsonArray("tabs").map { it.asJsonObject }
        if (parts.size > 1) {
            val tab = tabs.firstOrNull { it.get("key").asString == parts[1] } ?: return null
            val genres = tab.getAsJsonObject("genres")
            val names = genres?.getAsJsonArray("names")?.map { it.asString }.orEmpty()
            if (parts.size == 4 && parts[2] == "genres" && parts[3] in names) {
                val titles = (server.data.items + server.data.library).filter { it.genre == parts[3] && (it.type == "show" || it.type == "movie") }
                val from = query["from"]?.toIntOrNull() ?: 0
                val page = titles.drop(from).take(query["size"]?.toIntOrNull() ?: titles.size)
                // Past the last title the list has no children, which ends the paging.
                return mapOf("type" to "list", "children" to page.map { card(it, "card", server, "poster") }.ifEmpty { null })
            }
            if (parts.size == 3 && parts[2] == "genres") {
                return mapOf("type" to "list-of-lists", "children" to names.map { name ->
                    mapOf("type" to "list", "properties" to mapOf("callback" to mapOf("endpointKey" to "network-genre", "contentId" to "${parts[0]}/${parts[1]}/genres/$name")))
                })
            }
            if (parts.size > 2) return null
            val page = server.data.pages[tab.get("page").asString] ?: return null
            val picker = genres?.let {
                mapOf(
                    "type" to "list",
                    "properties" to mapOf(
                        "headLines" to mapOf("slot1" to mapOf("text" to it.get("title").asString)),
                        "textFields" to it.get("badge")?.let { badge -> mapOf("badge" to mapOf("type" to "text", "title" to badge.asString)) },
                        "topHeader" to mapOf(
                            "type" to "category-picker",
                            "children" to names.map { name -> mapOf("type" to "category", "properties" to mapOf("textFields" to mapOf("title" to mapOf("title" to name)))) },
                        ),
                        "callback" to mapOf("type" to "content", "endpoint" to "networks/${parts[0]}/${parts[1]}/genres"),
                    ),
                )
            }
            return mapOf("type" to "list-of-lists", "properties" to mapOf("title" to page.title), "children" to rails(page, server) + listOfNotNull(picker))
        }
        val title = network.get("title").asString
        val header = mapOf(
            "type" to "details",
            "properties" to mapOf(
                "textFields" to mapOf(
                    "title" to mapOf("title" to title),
                    "description" to mapOf("title" to network.get("description").asString),
                    "badge" to mapOf("type" to "text", "title" to network.get("badge").asString),
                ),
                "images" to mapOf("default" to "${server.baseUrl}images/${network.get("image").asString}.png"),
            ),
        )
        val tabBar = mapOf(
            "type" to "tab-bar",
            "children" to tabs.map { tab ->
                mapOf(
                    "type" to "tab",
                    "properties" to mapOf("textFields" to mapOf("title" to mapOf("title" to tab.get("title").asString))),
                    "callback" to mapOf("type" to "content", "endpoint" to "networks/$path/${tab.get("key").asString}"),
                )
            },
        )
        return mapOf(
            "type" to "page",
            "properties" to mapOf("pageType" to "network-details", "title" to title),
            "children" to listOf(header, tabBar),
        )
    }

    /**
     * The player's page of a title: the video player module (the playback service endpoint it
     * posts to, its texts and images), the details module, and for an episode with a next one the
     * up-next module whose watch-next button opens the next episode's player; for any other title
     * but a livestream the end-card module, whose list the player loads by callback.
     */
    private fun playerPage(item: Item, server: BackendStandIn): Map<String, Any?> {
        val data = server.data
        val next = item.showId?.let { showId ->
            data.items.filter { it.showId == showId }.sortedWith(compareBy({ it.season }, { it.episode }))
                .dropWhile { it.id != item.id }.drop(1).firstOrNull()
        }
        val textFields = mapOf(
            "title" to mapOf("title" to item.title),
            "showTitle" to item.showId?.let { data.item(it)?.title }?.let { mapOf("title" to it) },
            "seasonEpisodeNumber" to item.season?.let { mapOf("title" to "S${item.season} E${item.episode}") },
            "description" to item.description?.let { mapOf("title" to it) },
        )
        // A title of the catalogue is free to watch at any time: its availability window runs from 0
        // (or the catalogue's start) to the year 2100 (seconds), unless the catalogue closes it. Its id is its Adobe Pass resource
        // (adobePass) and the asset the concurrency monitoring names (assetId).
        val metadata = mapOf(
            "nid" to item.id, "title" to item.title, "contentType" to item.type, "videoId" to item.nId, "tno" to item.nId.toIntOrNull(),
            "seasonNumber" to item.season?.toString(), "episodeNumber" to item.episode?.toString(),
            "availabilityBegin" to (item.availabilityBegin ?: 0L), "availabilityEnd" to (item.availabilityEnd ?: 4_102_444_800L), "isLive" to (item.type == "livestream"),
            "adobePass" to item.id, "assetId" to item.id,
        )
        val images = mapOf("default" to "${server.baseUrl}images/${item.image ?: item.id}.png")
        val children = mutableListOf(
            mapOf(
                "type" to "video-player",
                "properties" to mapOf(
                    "nId" to item.nId, "contentType" to item.type, "videoId" to item.id,
                    "textFields" to textFields, "images" to images, "castingImages" to images,
                    "request" to mapOf("endpoint" to "api/v1/playback/${item.id}"),
                    "metadata" to metadata,
                    // A livestream names its channel, whose current program the player looks up in the guide.
                    "network" to item.id.takeIf { item.type == "livestream" },
                    // An episode with an intro: its bounds (ms) and the button that skips it.
                    "introStartTime" to item.introStart, "introEndTime" to item.introEnd,
                    "buttons" to item.introStart?.let { mapOf("skip_intro" to mapOf("title" to "Skip Intro")) },
                ),
            ),
            mapOf("type" to "details", "properties" to mapOf("textFields" to textFields, "castingImages" to images, "metadata" to metadata)),
        )
        if (next != null) {
            children += mapOf(
                "type" to "up-next",
                "properties" to mapOf(
                    "buttons" to mapOf(
                        "watch_next" to mapOf(
                            "title" to "Next Episode",
                            "navigation" to mapOf(
                                "microAppType" to "video-player",
                                "contentId" to next.id,
                                "request" to mapOf("endpoint" to "video-player/${next.id}"),
                            ),
                        ),
                        "watch_credits" to mapOf("title" to "Watch Credits"),
                    ),
                ),
            )
        }
        if (next == null && item.type != "livestream") {
            children += mapOf("type" to "end-card", "properties" to mapOf("callback" to mapOf("endpoint" to "end-card/${item.id}")))
        }
        return mapOf(
            "type" to "page",
            "properties" to mapOf("pageType" to "video-player", "title" to item.title, "textFields" to textFields, "metadata" to metadata),
            "children" to children,
        )
    }

    /**
     * The explore page: its search box, a tab bar whose tabs load their lists through a callback
     * (the shows and movies pages), and the catalogue's explore rails as the list shown under search
     * results.
     */
    private fun explorePage(server: BackendStandIn): Map<String, Any?> {
        val tabs = listOf("Shows" to "shows", "Movies" to "movies").map { (title, key) ->
            mapOf(
                "type" to "tab",
                "properties" to mapOf("title" to title, "tabKey" to key, "tts" to mapOf("speechText" to title)),
                "callback" to mapOf("endpoint" to "lists/$key"),
            )
        }
        val search = mapOf(
            "type" to "search",
            "properties" to mapOf("textFields" to mapOf("title" to mapOf("title" to "Search")), "iconKey" to "close"),
        )
        val suggested = pageModule("explore-rails", server)?.let(::listOfLists)
        return mapOf(
            "type" to "page",
            "properties" to mapOf("pageType" to "explore", "title" to "Explore"),
            "children" to listOfNotNull(search, mapOf("type" to "tab-bar", "children" to tabs), suggested),
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun listOfLists(page: Map<String, Any?>): Map<String, Any?> =
        (page["children"] as List<Map<String, Any?>>).first()

    @Suppress("UNCHECKED_CAST")
    private fun describedLists(lists: Map<String, Any?>): Map<String, Any?> = lists + ("children" to (lists["children"] as List<Map<String, Any?>>).map { list ->
        val properties = list["properties"] as Map<String, Any?>
        // A list without headlines (a title's info card) stays unheaded.
        val headLines = properties["headLines"] as Map<String, Any?>? ?: return@map list
        list + ("properties" to properties + ("headLines" to headLines + ("description" to mapOf("text" to properties["title"]))))
    })

    /** A page's list of lists, and after it an action module when the page has buttons. */
    private fun page(key: String, title: String, children: List<Map<String, Any?>>, buttons: Map<String, Any?>? = null): Map<String, Any?> = mapOf(
        "type" to "page",
        "properties" to mapOf("pageType" to key, "title" to title, "tabKey" to key),
        "children" to listOfNotNull(
            mapOf("type" to "list-of-lists", "properties" to mapOf("title" to title), "children" to children),
            buttons?.let { mapOf("type" to "action", "properties" to mapOf("buttons" to it)) },
        ),
    )

    private fun list(title: String, cardType: String?, items: List<Item>, server: BackendStandIn, layout: String? = null, orientation: String? = null, badge: String? = null): Map<String, Any?> = mapOf(
        "type" to "list",
        "properties" to mapOf(
            "title" to title, "cardType" to (cardType ?: "poster"), "layout" to layout, "orientation" to orientation,
            "headLines" to mapOf("slot1" to mapOf("text" to title)),
            "textFields" to badge?.let { mapOf("badge" to mapOf("type" to "text", "title" to it)) },
        ),
        "children" to items.map { card(it, "card", server, cardType) },
    )

    private fun card(item: Item, type: String, server: BackendStandIn, cardType: String? = null): Map<String, Any?> = mapOf(
        "type" to type,
        "properties" to mapOf(
            "nId" to item.nId,
            "cardType" to cardType,
            "shortname" to item.id.takeIf { item.type == "livestream" },
            "title" to item.title,
            "contentType" to item.type,
            "videoId" to item.id.takeIf { item.videoUrl != null },
            "genres" to listOfNotNull(item.genre),
            "textFields" to mapOf(
                "title" to mapOf("title" to item.title),
                "description" to item.description?.let { mapOf("title" to it) },
                "seasonEpisodeNumber" to item.season?.let { mapOf("title" to "S${item.season} E${item.episode}") },
                "genre" to item.genre?.let { mapOf("title" to it) },
            ),
            "images" to mapOf("default" to "${server.baseUrl}images/${item.image ?: item.id}.png"),
            // A network's card opens the network's page: the table list in its network-details order.
            "navigation" to if (item.type == "network") mapOf(
                "microAppType" to "table-list", "screenDesignType" to "network-details",
                "request" to mapOf("endpoint" to "networks/${item.id}"),
            ) else mapOf(
                "microAppType" to if (item.videoUrl != null && item.type != "show") "video-player" else "explore",
                "contentId" to item.id,
                "properties" to mapOf("nid" to item.id),
                "request" to mapOf("endpoint" to if (item.videoUrl != null && item.type != "show") "video-player/${item.id}" else "details/${item.id}"),
            ),
            "metadata" to mapOf("nid" to item.id, "title" to item.title, "contentType" to item.type, "genres" to listOfNotNull(item.genre)),
            "tts" to mapOf("speechText" to item.title),
            // A poster card's More button opens its options: the title's watch list button and Share (the title's link).
            "buttons" to mapOf("more" to mapOf("title" to "More")).takeIf { cardType == "poster_card" },
            "menuButtons" to listOf(watchListButton(item), shareButton(item)).takeIf { cardType == "poster_card" },
        ),
    )
}
