/*
 * Shows a loading status, fetches and parses the channel playlist on a background thread, then
 * fills the list with channel names on the UI thread. Tapping a row plays that channel's stream in
 * the VideoView, sending its referrer as a Referer header when one is set.
 */
package com.alribex.tvdominicana

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.VideoView

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val status = findViewById<TextView>(R.id.status)
        val list = findViewById<ListView>(R.id.list)
        status.text = "Cargando canales…"
        // Network work runs off the main thread, where Android rejects it; views are touched again
        // only inside runOnUiThread.
        Thread {
            // A failed fetch (null) and a playlist with nothing parsed both end as an empty list,
            // which shows the error message.
            val channels = Playlist.fetchRemote()?.let { Playlist.parse(it) }.orEmpty()
            runOnUiThread {
                status.text = if (channels.isEmpty()) "No se pudo cargar la lista de canales" else ""
                // Row positions match indexes in channels, so the click handler can look the
                // channel up by position.
                list.adapter = ArrayAdapter(this, R.layout.item_channel, R.id.name, channels.map { it.name })
                list.setOnItemClickListener { _, _, position, _ ->
                    val channel = channels[position]
                    findViewById<VideoView>(R.id.player).apply {
                        // With no referrer the headers map is null, so no extra header is sent.
                        setVideoURI(Uri.parse(channel.url), channel.referrer?.let { mapOf("Referer" to it) })
                        start()
                    }
                }
            }
        }.start()
    }
}
