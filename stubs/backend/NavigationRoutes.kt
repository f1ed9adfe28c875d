// Part of the backend stand-in (see BackendStandIn): the app's navigation page (top bar and bottom
// tabs) and the tab bar container's page, in the shape of a content compiler manifest.
package backend

import backend.BackendStandIn.Response

object NavigationRoutes {
    fun install(server: BackendStandIn) {
        // The config's default link names it "navigation"; the welcome screen's button, "type/navigation-v3".
        for (path in listOf("navigation", "type/navigation-v3")) server.route("GET", "/{tenant}/{network}/$path") {
            Response.json(mapOf("data" to page("navigation", mapOf("showLogoInTopBar" to true), listOf(
                list("bottom_nav", listOf(
                    tab("Home", "icon_home", "table-list", "home"),
                    tab("Browse", "icon_genre", "tab-bar-container", "browse"),
                    tab("Explore", "icon_search_amc_plus", "explore", "explore"),
                    // The settings tab is the one the "action:settings" of the storage pop-ups opens.
                    tab("Settings", "icon_settings", "settings", "type/settings-v3", action = "action:settings"),
                    // A table list in the member-home order: the member home screen (AppRouter).
                    tab("Members", "icon_live_tv", "table-list", "member-home", order = "member-home"),
                    // Past the five the bar shows: the downloads tab, which the "action:downloads" of the storage pop-ups opens.
                    tab("Downloads", "icon_downloads_amc_plus", "downloads", "type/downloads/id/", action = "action:downloads"),
                )),
            ))))
        }
        server.route("GET", "/{tenant}/{network}/browse") {
            Response.json(mapOf("data" to page("browse", mapOf("title" to "Browse"), listOf(
                mapOf("type" to "tab-bar", "properties" to mapOf("title" to "Browse"), "children" to listOf(
                    tab("Shows", null, "table-list", "shows"),
                    tab("Movies", null, "table-list", "movies"),
                )),
            ))))
        }
    }

    private fun page(key: String, properties: Map<String, Any?>, children: List<Map<String, Any?>>): Map<String, Any?> =
        mapOf("type" to "page", "properties" to properties + mapOf("pageType" to key), "children" to children)

    private fun list(position: String, children: List<Map<String, Any?>>): Map<String, Any?> =
        mapOf("type" to "list", "properties" to mapOf("position" to position), "children" to children)

    private fun tab(title: String, iconKey: String?, screen: String, endpoint: String, order: String? = null, action: String? = null): Map<String, Any?> = mapOf(
        "type" to "item",
        "properties" to mapOf(
            "title" to title,
            "tabKey" to endpoint,
            "iconKey" to iconKey,
            "navigation" to mapOf("microAppType" to screen, "screenDesignType" to order, "action" to action, "request" to mapOf("endpoint" to endpoint)),
            "tts" to mapOf("speechText" to title),
        ),
    )
}
