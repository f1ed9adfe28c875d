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
        // A video's VMAP, which the player reads thumbnails through: Brightcove's extension names its thumbnails.
        server.route("GET", "/vmap/{id}") { request ->
            val id = request.params.getValue("id")
            data.item(id) ?: return@route Response.notFound(request.path)
            val vmap = """
                <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" xmlns:bc="urn:brightcove" version="1.0">
                  <vmap:Extensions><vmap:Extension type="bc"><bc:thumbnailURL>${server.baseUrl}thumbnails/$id.vtt</bc:thumbnailURL></vmap:Extension></vmap:Extensions>
                </vmap:VMAP>
            """.trimIndent()
            Response.bytes(vmap.toByteArray(), "application/xml")
        }
        // A title's SSAI VMAP (a title with an ad): one break at the start with one linear ad (VAST inline) of the
        // title's ad length, and Brightcove's extension: the stitched stream's address and the content's length (s).
        server.route("GET", "/ssai/vmap/{id}") { request ->
            val item = data.item(request.params.getValue("id"))?.takeIf { it.adSeconds != null } ?: return@route Response.notFound(request.path)
            val ad = "00:00:%02d.000".format(item.adSeconds)
            Response.bytes(
                """
                <?xml version="1.0" encoding="UTF-8"?>
                <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
                  <vmap:AdBreak timeOffset="00:00:00.000" breakType="linear" breakId="preroll">
                    <vmap:AdSource id="preroll-${item.id}">
                      <vmap:VASTAdData>
                        <VAST version="3.0"><Ad id="ad-${item.id}" sequence="1"><InLine>
                          <AdSystem>Welvator</AdSystem><AdTitle>Ad</AdTitle>
                          <Creatives><Creative id="creative-${item.id}" sequence="1"><Linear><Duration>$ad</Duration></Linear></Creative></Creatives>
                        </InLine></Ad></VAST>
                      </vmap:VASTAdData>
                    </vmap:AdSource>
                  </vmap:AdBreak>
                  <vmap:Extensions><vmap:Extension type="bc"><bc:BrightcoveSSAI xmlns:bc="urn:brightcove:ssai">
                    <bc:ContentURI>${server.withBaseUrl(item.videoUrl!!)}</bc:ContentURI><bc:ContentLength>${item.durationSeconds}</bc:ContentLength>
                  </bc:BrightcoveSSAI></vmap:Extension></vmap:Extensions>
                </vmap:VMAP>""".trimIndent().toByteArray(),
                "application/xml",
            )
        }
        // A title's video file: bytes of a set length, so a download writes a real file; they are an
        // MPEG transport stream of about 16 s with two audio renditions, English and Spanish (silent
        // MPEG audio frames, 32 kbit/s, 44.1 kHz), so a player has a stream to play and audio tracks to choose.
        server.route("GET", "/videos/{name}") { request ->
            val id = request.params.getValue("name").substringBeforeLast('.')
            data.item(id) ?: return@route Response.notFound(request.path)
            Response.bytes(transportStream(AUDIO_LANGUAGES).copyOf(VIDEO_BYTES), "video/mp2t")
        }
        // A title's English captions (side-loaded WebVTT): one cue over the stream's first seconds.
        server.route("GET", "/captions/{name}") { request ->
            val item = data.item(request.params.getValue("name").substringBeforeLast('.')) ?: return@route Response.notFound(request.path)
            Response.bytes("WEBVTT\n\n00:00.000 --> 00:15.000\n${item.title}\n".toByteArray(), "text/vtt")
        }
        // The playback service: the video object the player reads (playbackJsonData with its
        // sources[]) inside the service's envelope, and the token of the stream for the concurrency
        // service in its X-Amcn-Bc-Jwt header. The app posts to playback-id/{endpoint}; a TV-provider
        // viewer's request carries the short media token Adobe Pass gave it for the title, else it is refused.
        val playback: (BackendStandIn.Request) -> Response = { request ->
            val id = request.params.getValue("id")
            val item = data.item(id)
            val mediaToken = request.bodyJson()?.asJsonObject?.get("adobeShortMediaToken")?.takeUnless { it.isJsonNull }?.asString
            if (item?.videoUrl == null) {
                Response.notFound(request.path)
            } else if (ConcurrencyRoutes.claim(request, "auth_type") == "mvpd-auth" && mediaToken.isNullOrEmpty()) {
                Response.json(mapOf("error" to "no media token"), 403)
            } else {
                val url = server.withBaseUrl(item.videoUrl)
                Response.json(
                    mapOf(
                        "status" to 200,
                        "success" to true,
                        "data" to mapOf(
                            "playbackJsonData" to mapOf(
                                "id" to item.id,
                                "account_id" to ConcurrencyRoutes.ACCOUNT,
                                "reference_id" to item.id,
                                "name" to item.title,
                                "duration" to (item.durationSeconds ?: 0L) * 1000,
                                // A title with an ad is served through SSAI: an HLS source that names its VMAP.
                                "sources" to listOf(
                                    if (item.adSeconds == null) mapOf("src" to url, "type" to "video/mp4")
                                    else mapOf("src" to url, "type" to "application/x-mpegURL", "vmap" to "${server.baseUrl}ssai/vmap/${item.id}"),
                                ),
                                "text_tracks" to listOf(
                                    mapOf("src" to "${server.baseUrl}captions/${item.id}.vtt", "srclang" to "en", "kind" to "captions", "mime_type" to "text/vtt"),
                                ),
                            ),
                            "adTag" to emptyMap<String, Any>(),
                        ),
                    )
                ).withHeader("X-Amcn-Bc-Jwt", ConcurrencyRoutes.streamToken(request))
            }
        }
        server.route("GET", "/api/v1/playback/{id}", playback)
        server.route("POST", "/playback-id/api/v1/playback/{id}", playback)
        // A download asks for its video by the video id alone.
        server.route("POST", "/playback-id/{id}", playback)
    }

    private const val VIDEO_BYTES = 256 * 1024
    private val AUDIO_LANGUAGES = listOf("eng", "spa")
    private const val FRAMES = 628
    private const val FRAME_BYTES = 104

    /**
     * The PAT, the PMT (an MPEG audio stream per language, its ISO 639 language descriptor), then each
     * frame as a PES packet per language (PTS, and the PCR on the first stream's), one TS packet each.
     */
    private fun transportStream(languages: List<String>): ByteArray {
        val out = ByteArrayOutputStream()
        val counters = IntArray(0x2000)
        fun packet(pid: Int, payload: ByteArray, pcr: Long? = null) {
            val packet = ByteArray(188) { 0xFF.toByte() }
            val header = intArrayOf(0x47, 0x40 or (pid shr 8), pid and 0xFF, 0x30 or (counters[pid]++ and 15), 183 - payload.size, if (pcr != null) 0x10 else 0)
            header.forEachIndexed { i, b -> packet[i] = b.toByte() }
            pcr?.let { longArrayOf(it shr 25, it shr 17, it shr 9, it shr 1, (it and 1 shl 7) or 0x7E, 0).forEachIndexed { i, b -> packet[6 + i] = b.toByte() } }
            payload.copyInto(packet, 188 - payload.size)
            out.write(packet)
        }
        val pids = languages.indices.map { 0x101 + it }
        packet(0, section(0x00, listOf(0x00, 0x01, 0xE1, 0x00)))
        val streams = languages.zip(pids).flatMap { (language, pid) ->
            listOf(0x03, 0xE0 or (pid shr 8), pid and 0xFF, 0xF0, 6, 0x0A, 4) + language.map { it.code } + 0
        }
        packet(0x100, section(0x02, listOf(0xE0 or (pids[0] shr 8), pids[0] and 0xFF, 0xF0, 0) + streams))
        for (frame in 0 until FRAMES) {
            val pts = frame * 1152L * 90_000 / 44_100
            pids.forEachIndexed { index, pid ->
                val timestamp = listOf(0x21 or (pts shr 29 and 0x0E).toInt(), (pts shr 22).toInt(), 0x01 or (pts shr 14 and 0xFE).toInt(), (pts shr 7).toInt(), 0x01 or (pts shl 1 and 0xFE).toInt())
                val pes = listOf(0, 0, 1, 0xC0 + index, 0, 8 + FRAME_BYTES, 0x80, 0x80, 5) + timestamp + listOf(0xFF, 0xFB, 0x10, 0x00)
                packet(pid, pes.map { it.toByte() }.toByteArray().copyOf(pes.size - 4 + FRAME_BYTES), pts.takeIf { index == 0 })
            }
        }
        return out.toByteArray()
    }

    /** A PSI section (pointer field first) with its table id extension 1 and its MPEG-2 CRC. */
    private fun section(tableId: Int, body: List<Int>): ByteArray {
        val section = (listOf(tableId, 0xB0, body.size + 9, 0x00, 0x01, 0xC1, 0x00, 0x00) + body).map { it.toByte() }.toByteArray()
        var crc = -1
        for (byte in section) {
            crc = crc xor (byte.toInt() and 0xFF shl 24)
            repeat(8) { crc = if (crc < 0) crc shl 1 xor 0x04C11DB7 else crc shl 1 }
        }
        return byteArrayOf(0) + section + byteArrayOf((crc ushr 24).toByte(), (crc ushr 16).toByte(), (crc ushr 8).toByte(), crc.toByte())
    }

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
