/*
 * Checks Playlist.parse on a small playlist that covers skipped URLs, name cleanup, group, logo
 * and referrer handling.
 */
package com.alribex.tvdominicana

import org.junit.Assert.assertEquals
import org.junit.Test

class PlaylistTest {
    @Test
    fun parseKeepsEachEntryRules() {
        // The orphan URL before any #EXTINF is skipped, and so is the second URL after an entry
        // has already taken its URL.
        val text = """
            http://orphan/
            #EXTINF:-1 tvg-logo="http://logo/4.png" tvg-name="A, B" group-title="Nacionales",Canal 4 (720p) [Not 24/7]
            #EXTVLCOPT:http-referrer=http://ref/
            http://four/
            http://again/
            #EXTINF:-1 group-title="Deportes",Otro
            http://other/
        """.trimIndent()
        // The quality tag is removed and [Not 24/7] becomes the limited-hours note. The Nacionales
        // group gives national true, a missing logo becomes empty and a missing referrer becomes
        // null.
        assertEquals(listOf(
            Channel("Canal 4  (horario limitado)", "http://four/", "http://logo/4.png", true, "http://ref/"),
            Channel("Otro", "http://other/", "", false, null)), Playlist.parse(text))
    }
}
