// Part of the backend stand-in (see BackendStandIn): the data files it serves, and the lists
// (watch list, bookmarks) it keeps while it runs.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class StandInData(private val dir: File) {

    private val gson = Gson()

    /** One title of the catalogue: a show, an episode of a show, or a movie. */
    data class Item(
        val id: String,
        val type: String,
        val title: String,
        val description: String? = null,
        val genre: String? = null,
        val showId: String? = null,
        val season: Int? = null,
        val episode: Int? = null,
        val image: String? = null,
        val videoUrl: String? = null,
        val durationSeconds: Long? = null,
        /** The length of the one ad stitched into the start of the title's stream, when it has one (served through SSAI). */
        val adSeconds: Long? = null,
        /** The intro's start and end in the title (ms), when it has one: the player offers to skip it. */
        val introStart: Long? = null,
        val introEnd: Long? = null,
        /** The start of the title's availability window (seconds), when the catalogue gives one: 0 otherwise. */
        val availabilityBegin: Long? = null,
        /** The end of the title's availability window (seconds), when it is closed: the year 2100 otherwise. */
        val availabilityEnd: Long? = null,
    ) {
        /** The number the app keys the title by (its nId; the downloads table keys rows by integers): the id's digits (an id without digits stands as it is). */
        val nId: String get() = id.filter(Char::isDigit).ifEmpty { id }
    }

    /**
     * A page of rails; a rail lists ids, or every item of a type, may be laid out as a carousel and names its
     * orientation (a row: horizontal), or it loads its titles by callback (the endpoint it names); it may carry a badge.
     */
    data class Page(val title: String, val rails: List<Rail>, val buttons: Map<String, Map<String, Any?>>? = null)
    data class Rail(
        val title: String, val cardType: String? = null, val ids: List<String>? = null, val type: String? = null,
        val layout: String? = null, val orientation: String? = null, val callback: String? = null, val badge: String? = null,
    )

    /** A run of numbered movies of one genre ("{title} {n}", ids "{id}{n}"), listed only by a network's genre list. */
    data class Library(val id: String, val title: String, val genre: String, val count: Int)

    private class Catalogue(val items: List<Item>, val pages: Map<String, Page>, val library: Library?)

    private val catalogue: Catalogue by lazy { gson.fromJson(file("catalogue.json"), Catalogue::class.java) }

    val items: List<Item> get() = catalogue.items
    val pages: Map<String, Page> get() = catalogue.pages

    /** The library's movies: a genre list long enough to page through. */
    val library: List<Item> by lazy {
        catalogue.library?.let { l -> (1..l.count).map { Item("${l.id}$it", "movie", "${l.title} $it", genre = l.genre, image = "m20") } }.orEmpty()
    }

    /** The country /geolocation reports. */
    @Volatile
    var countryCode: String = "US"

    /** The region (state) /geolocation reports. */
    @Volatile
    var regionCode: String = "NY"

    /** Content pages the stand-in refuses (500) while a test keeps them here. */
    val refused: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Watch list entries by id, in the order they were added. */
    val watchList: MutableMap<String, JsonObject> = java.util.Collections.synchronizedMap(LinkedHashMap())

    /** Bookmarks (resume positions) by id; the most recent are the recently watched. */
    val bookmarks: MutableMap<String, JsonObject> = ConcurrentHashMap()

    fun item(id: String): Item? = items.firstOrNull { it.id == id || it.nId == id } ?: library.firstOrNull { it.id == id }

    fun file(name: String): String = File(dir, name).readText()

    fun exists(name: String): Boolean = File(dir, name).isFile

    fun json(name: String): JsonObject = JsonParser.parseString(file(name)).asJsonObject
}
