/*
 * Runs MainActivity under Robolectric against a local HTTP server that returns whatever body a
 * test sets. The tests check the listed channel names, the stream URI and headers handed to the
 * VideoView on a click, and the error status when the list is empty.
 */
package com.alribex.tvdominicana

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import android.widget.VideoView
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Read by the server handler on each request, so start() must set it before the activity
     * fetches.
     */
    private var body = ""
    /**
     * Port 0 lets the system pick a free port, and server.address.port gives the actual one.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // A length of 0 makes the response chunked, so a body of any size can be written.
        createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write(body.toByteArray()) } }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun start(text: String): MainActivity {
        body = text
        // Set before setup() because the fetch begins in onCreate.
        System.setProperty("playlist.url", "http://127.0.0.1:${server.address.port}/")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.list)
        // Polls up to 100 times at 50 ms each (about 5 s), idling the main looper so the posted
        // runOnUiThread block runs and sets the adapter.
        repeat(100) { if (list.adapter == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        return activity
    }

    /**
     * Reads a private VideoView field by reflection to see what setVideoURI stored.
     */
    private fun field(view: VideoView, name: String) =
        VideoView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(view)

    @Test
    fun listsChannelsAndPlaysTheChosenOneWithItsReferrer() {
        val activity = start(File("stubs/rd.m3u").readText())
        val list = activity.findViewById<ListView>(R.id.list)
        assertEquals(listOf("Canal Norte", "Deportes Uno", "Musica Tres  (horario limitado)"),
            (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // Position 1 is the second row, Deportes Uno.
        list.performItemClick(null, 1, 1)
        val player = activity.findViewById<VideoView>(R.id.player)
        assertEquals("http://127.0.0.1/live/deportes.m3u8", field(player, "mUri").toString())
        assertEquals(mapOf("Referer" to "http://127.0.0.1/deportes/"), field(player, "mHeaders"))
    }

    @Test
    fun bodyWithoutChannelsLeavesTheListEmpty() {
        // A lone URL line with no #EXTINF entry parses to no channels, so the error status shows.
        val activity = start("http://127.0.0.1/x")
        assertEquals(0, activity.findViewById<ListView>(R.id.list).adapter.count)
        assertEquals("No se pudo cargar la lista de canales", activity.findViewById<TextView>(R.id.status).text.toString())
    }
}
