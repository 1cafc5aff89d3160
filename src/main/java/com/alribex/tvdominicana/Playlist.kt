/*
 * Downloads an M3U playlist and turns it into Channel objects. fetchRemote yields the raw text or
 * null. parse walks the lines and holds the last #EXTINF entry's name, group, logo and optional
 * referrer until a non-comment line supplies the stream URL.
 */
package com.alribex.tvdominicana

import java.net.HttpURLConnection
import java.net.URL

object Playlist {
    const val REMOTE_URL = "https://playlist.example/rd.m3u"
    private val reGroup = Regex("""group-title="([^"]*)"""")
    private val reLogo  = Regex("""tvg-logo="([^"]*)"""")
    private val reRes   = Regex("""\s*\(\d+[pi]\)""")
    private val reNot   = Regex("""\s*\[Not 24/7\]""")

    /**
     * Returns null on any exception and on a body with no #EXTINF tag, so callers get either
     * playlist-like text or null.
     */
    fun fetchRemote(): String? {
        val url = System.getProperty("playlist.url", REMOTE_URL)
        if (url.isBlank()) return null
        return try {
            val conn = (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 8000; readTimeout = 8000
            }
            val text = conn.inputStream.bufferedReader().use { it.readText() }
            if (text.contains("#EXTINF")) text else null
        } catch (e: Exception) { null }
    }

    fun parse(text: String): List<Channel> {
        val out = ArrayList<Channel>()
        // An empty pendingName means no entry is waiting, so URL lines before any #EXTINF are
        // dropped.
        var pendingName = ""; var pendingGroup = ""; var pendingLogo = ""
        var pendingRef: String? = null
        for (raw in text.lineSequence()) {
            val line = raw.trim()
            when {
                line.startsWith("#EXTINF") -> {
                    // The display name follows the last comma outside quoted attributes
                    var comma = -1; var inQuotes = false
                    // For `#EXTINF:-1 tvg-name="A, B",Canal 4`, the comma inside quotes is skipped
                    // and the name becomes "Canal 4".
                    for ((i, c) in line.withIndex()) {
                        if (c == '"') inQuotes = !inQuotes
                        if (c == ',' && !inQuotes) comma = i
                    }
                    var disp = line.substring(comma + 1).trim()
                    // Checked before stripping, so "Canal 4 (720p) [Not 24/7]" becomes "Canal 4
                    // (horario limitado)".
                    val limited = reNot.containsMatchIn(disp)
                    disp = reNot.replace(reRes.replace(disp, ""), "")
                    if (limited) disp += "  (horario limitado)"
                    pendingName  = disp
                    pendingGroup = reGroup.find(line)?.groupValues?.get(1) ?: ""
                    pendingLogo  = reLogo.find(line)?.groupValues?.get(1) ?: ""
                    // Clears any referrer from the previous entry, so a referrer line only counts
                    // after its own #EXTINF.
                    pendingRef   = null
                }
                line.startsWith("#EXTVLCOPT:http-referrer=") ->
                    pendingRef = line.substringAfter("=")
                line.isNotEmpty() && !line.startsWith("#") -> {
                    if (pendingName.isNotEmpty()) {
                        out.add(Channel(pendingName, line, pendingLogo,
                            pendingGroup == "Nacionales", pendingRef))
                        // A second URL with no new #EXTINF is ignored. Group and logo are not
                        // cleared here but are overwritten by the next #EXTINF.
                        pendingName = ""; pendingRef = null
                    }
                }
            }
        }
        return out
    }
}
