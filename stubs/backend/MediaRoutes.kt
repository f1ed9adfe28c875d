// Part of the backend stand-in (see BackendStandIn): images, thumbnails and playback.
package backend

import backend.BackendStandIn.Response
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object MediaRoutes {
    fun install(server: BackendStandIn) {
        val data = server.data
        // Every image is a plain grey placeholder of the size asked for (default 16:9).
        server.route("GET", "/images/{name...}") { request ->
            val width = request.query["w"]?.toIntOrNull() ?: 320
            val height = request.query["h"]?.toIntOrNull() ?: 180
            Response.bytes(placeholder(width, height), "image/png")
        }
        // Trick-play thumbnails of a video as timed text: a cue every 10 s whose text is its image URL.
        server.route("GET", "/thumbnails/{id}") { request ->
            val id = request.params.getValue("id").removeSuffix(".vtt")
            val item = data.item(id) ?: return@route Response.notFound(request.path)
            val duration = item.durationSeconds ?: 0L
            val cues = (0 until duration step 10).joinToString("") {
                "${cueTime(it)} --> ${cueTime(minOf(it + 10, duration))}\n${server.baseUrl}images/thumb-$id-$it.png?w=160&h=90\n\n"
            }
            Response.bytes("WEBVTT\n\n$cues".toByteArray(), "text/vtt")
        }
        // A video's vmap address, which the player reads thumbnails through: the address of its thumbnails, as text.
        server.route("GET", "/vmap/{id}") { request ->
            val id = request.params.getValue("id")
            data.item(id) ?: return@route Response.notFound(request.path)
            Response.bytes("${server.baseUrl}thumbnails/$id.vtt".toByteArray(), "text/plain")
        }
        // A title's video file: bytes of a set length, so a download writes a real file; they are
        // silent MPEG audio frames (128 kbit/s, 44.1 kHz, 417 bytes each), so a player has a stream to play.
        server.route("GET", "/videos/{name}") { request ->
            val id = request.params.getValue("name").substringBeforeLast('.')
            data.item(id) ?: return@route Response.notFound(request.path)
            val frameHeader = byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x90.toByte(), 0x00)
            Response.bytes(ByteArray(VIDEO_BYTES) { frameHeader.getOrElse(it % 417) { 0 } }, "video/mp4")
        }
        // A title's English captions (side-loaded WebVTT): one cue over the stream's first seconds.
        server.route("GET", "/captions/{name}") { request ->
            val item = data.item(request.params.getValue("name").substringBeforeLast('.')) ?: return@route Response.notFound(request.path)
            Response.bytes("WEBVTT\n\n00:00.000 --> 00:15.000\n${item.title}\n".toByteArray(), "text/vtt")
        }
        // The playback service: the video object the player reads (playbackJsonData with its
        // sources[]) inside the service's envelope. The app posts to playback-id/{endpoint}.
        val playback: (BackendStandIn.Request) -> Response = { request ->
            val id = request.params.getValue("id")
            val item = data.item(id)
            if (item?.videoUrl == null) {
                Response.notFound(request.path)
            } else {
                val url = server.withBaseUrl(item.videoUrl)
                Response.json(
                    mapOf(
                        "status" to 200,
                        "success" to true,
                        "data" to mapOf(
                            "playbackJsonData" to mapOf(
                                "id" to item.id,
                                "reference_id" to item.id,
                                "name" to item.title,
                                "duration" to (item.durationSeconds ?: 0L) * 1000,
                                "sources" to listOf(mapOf("src" to url, "type" to "video/mp4")),
                                "text_tracks" to listOf(
                                    mapOf("src" to "${server.baseUrl}captions/${item.id}.vtt", "srclang" to "en", "kind" to "captions", "mime_type" to "text/vtt"),
                                ),
                            ),
                            "adTag" to emptyMap<String, Any>(),
                        ),
                    )
                )
            }
        }
        server.route("GET", "/api/v1/playback/{id}", playback)
        server.route("POST", "/playback-id/api/v1/playback/{id}", playback)
        // A download asks for its video by the video id alone.
        server.route("POST", "/playback-id/{id}", playback)
    }

    private const val VIDEO_BYTES = 256 * 1024

    /** mm:ss.SSS under an hour, HH:mm:ss.SSS from an hour on. */
    private fun cueTime(seconds: Long): String =
        if (seconds < 3600) "%02d:%02d.000".format(seconds / 60, seconds % 60)
        else "%02d:%02d:%02d.000".format(seconds / 3600, seconds / 60 % 60, seconds % 60)

    private fun placeholder(width: Int, height: Int): ByteArray {
        val image = BufferedImage(width.coerceIn(1, 2048), height.coerceIn(1, 2048), BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(0x44, 0x44, 0x44)
            fillRect(0, 0, image.width, image.height)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
