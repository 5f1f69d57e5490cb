package com.dalveren.custom

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.dalveren.R
import java.io.File

class MainActivity : AppCompatActivity() {
    var playerView: PlayerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_play)
        playerView = findViewById(R.id.video_view)
        initializePlayer()
    }

    private fun initializePlayer() {
        val player: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
            this, DefaultRenderersFactory(application), DefaultTrackSelector(), DefaultLoadControl()
        )

        // The extra is treated as a path relative to the app's external files directory, where the
        // detail screens download to, not a network URL; a missing extra yields a path ending in "null".
        val url = intent.getStringExtra("dashUrl")
        // For example, an extra of "Movies/a.mp4" gives "<app external files dir>/Movies/a.mp4".
        val path = getExternalFilesDir(null).toString()+ File.separator+ url;
        Log.e("filepath", path)

        // A bare file path parses to a scheme-less Uri, which DefaultDataSourceFactory reads as a
        // local file.
        val uri = Uri.parse(path)
        val mediaSource = ExtractorMediaSource(
            uri, DefaultDataSourceFactory(this, "MyExoplayer"),
            DefaultExtractorsFactory(), null, null
        )

        player.prepare(mediaSource)
        // playerView must already be bound, so this call has to stay after findViewById in
        // onCreate.
        playerView!!.player = player
        // Starts playback as soon as the source is ready.
        player.playWhenReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // the player of this screen goes with it (a rotation builds a new one in onCreate)
        (playerView?.player as SimpleExoPlayer?)?.release()
    }
}
