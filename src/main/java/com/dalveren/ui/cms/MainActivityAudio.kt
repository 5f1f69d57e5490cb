/*
 * Plays one audio stream in a PlayerView, building a fresh player in onStart and releasing it in
 * onStop. releasePlayer stores the current position in playbackPosition, and initializePlayer
 * seeks back to it, so playback resumes where it stopped when the activity returns to the
 * foreground. The activity listens to its own player, showing the progress bar while buffering and
 * hiding it once ready or ended.
 */
package com.dalveren.ui.cms

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.dalveren.R
import com.dalveren.utils.toast

class MainActivityAudio : FragmentActivity(), Player.EventListener {
    lateinit var simpleExoplayer: SimpleExoPlayer
    private val mp4Url = "https://dl.espressif.com/dl/audio/ff-16b-2c-44100hz.mp4"
    private val dashUrl =
        "https://storage.googleapis.com/wvmedia/clear/vp9/tears/tears_uhd.mpd"

    /**
     * Pairs of URL and type tag. buildMediaSource treats only "dash" specially, and
     * initializePlayer always plays the first entry, so the progressive source is the one used.
     */
    private val urlList = listOf(
        mp4Url to "default",
        dashUrl to "dash"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_player_audio)
    }

    override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    private fun initializePlayer() {
        simpleExoplayer = SimpleExoPlayer.Builder(this)
            .build()
        val (url, type) = urlList[0]
        preparePlayer(videoUrl = url, mediaType = type)
        val audioPlayer  = findViewById<PlayerView>(R.id.exoplayerView)
        audioPlayer.setPlayer(simpleExoplayer)
        toast(this, simpleExoplayer.getDuration().toString())
        // Zero on the first start; after a stop it holds the position saved by releasePlayer.
        simpleExoplayer.seekTo(playbackPosition)
        simpleExoplayer.playWhenReady = true;
        simpleExoplayer.addListener(this)
    }

    /**
     * Built on first use and kept for the activity's lifetime, so each restart reuses the same
     * factory.
     */
    private val dataSourceFactory: DataSource.Factory by lazy {
        DefaultDataSourceFactory(
            this@MainActivityAudio, "exoplayer-sample"
        )
    }
    private var playbackPosition: Long = 0

    private fun buildMediaSource(uri: Uri, type: String): MediaSource {
        // Any tag other than "dash" falls to the progressive source, which handles single-file
        // media such as the mp4 entry.
        return if (type == "dash")
            DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        else
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)

    }

    private fun preparePlayer(videoUrl: String, mediaType: String) {
        val uri = Uri.parse(videoUrl)
        val mediaSource = buildMediaSource(uri, mediaType)
        simpleExoplayer.prepare(mediaSource)
    }

    private fun releasePlayer() {
        // Skips saving and release when no player was built, since reading an uninitialized
        // lateinit property throws.
        if (::simpleExoplayer.isInitialized) {
            playbackPosition = simpleExoplayer.currentPosition
            simpleExoplayer.release()
        }
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    /**
     * A STATE_IDLE change leaves the progress bar as it is.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_BUFFERING) {
            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            progressBar.setVisibility(View.VISIBLE)
        } else if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            progressBar.setVisibility(View.INVISIBLE)
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
    }
}
