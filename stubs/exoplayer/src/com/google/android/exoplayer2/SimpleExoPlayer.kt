// Stand-in for ExoPlayer's SimpleExoPlayer: no decoding or rendering. It keeps the state the app reads back
// (prepared source, playWhenReady, position, playback state) and tells its listeners of changes on the main looper.
package com.google.android.exoplayer2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.exoplayer2.source.MediaSource
import java.io.File

class SimpleExoPlayer internal constructor(val context: Context) : Player {

    class Builder(private val context: Context) {
        fun build(): SimpleExoPlayer = SimpleExoPlayer(context)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<Player.EventListener>()

    /** The source given to the last prepare, null before it. */
    var mediaSource: MediaSource? = null
        private set
    var playbackState = Player.STATE_IDLE
        private set
    var isReleased = false
        private set

    // Position = positionBase, plus the time elapsed since playingSince while playing (-1: not advancing).
    private var positionBase = 0L
    private var playingSince = -1L

    var playWhenReady = false
        set(value) {
            if (field == value) return
            holdPosition()
            field = value
            runClockIfPlaying()
            tellListeners()
        }

    fun addListener(listener: Player.EventListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /** Starts loading the source from its beginning: BUFFERING now, READY on the main looper. */
    fun prepare(mediaSource: MediaSource) {
        if (isReleased) return
        this.mediaSource = mediaSource
        playingSince = -1L
        positionBase = 0L
        setState(Player.STATE_BUFFERING)
        handler.post {
            if (isReleased || this.mediaSource !== mediaSource) return@post
            val uri = mediaSource.uri
            val file = if (uri.scheme == null || uri.scheme == "file") uri.path else null
            if (file != null && !File(file).isFile) {
                setState(Player.STATE_IDLE)
                val error = ExoPlaybackException("Source not found: $uri")
                for (listener in ArrayList(listeners)) listener.onPlayerError(error)
            } else {
                setState(Player.STATE_READY)
            }
        }
    }

    fun seekTo(positionMs: Long) {
        positionBase = maxOf(0L, positionMs)
        if (playingSince >= 0) playingSince = SystemClock.elapsedRealtime()
    }

    fun play() {
        playWhenReady = true
    }

    fun pause() {
        playWhenReady = false
    }

    fun release() {
        holdPosition()
        isReleased = true
        playbackState = Player.STATE_IDLE
        listeners.clear()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Grows with wall-clock time while playing and never stops at an end, so unlike ExoPlayer this
     * player never reaches STATE_ENDED.
     */
    fun getCurrentPosition(): Long =
        if (playingSince >= 0) positionBase + (SystemClock.elapsedRealtime() - playingSince) else positionBase

    /** The stand-in reads no media, so the length is never known. */
    fun getDuration(): Long = C.TIME_UNSET

    fun isPlaying(): Boolean = playbackState == Player.STATE_READY && playWhenReady

    // The app reads these both as properties and through the methods above; the property
    // accessors get other JVM names so that the two forms don't clash.
    val currentPosition: Long
        @JvmName("currentPositionProperty") get() = getCurrentPosition()
    val duration: Long
        @JvmName("durationProperty") get() = getDuration()
    val isPlaying: Boolean
        @JvmName("isPlayingProperty") get() = isPlaying()

    private fun holdPosition() {
        positionBase = getCurrentPosition()
        playingSince = -1L
    }

    private fun runClockIfPlaying() {
        if (isPlaying() && playingSince < 0) playingSince = SystemClock.elapsedRealtime()
        if (!isPlaying()) holdPosition()
    }

    private fun setState(state: Int) {
        if (playbackState == state) return
        holdPosition()
        playbackState = state
        runClockIfPlaying()
        tellListeners()
    }

    private fun tellListeners() {
        val ready = playWhenReady
        val state = playbackState
        handler.post {
            if (!isReleased) for (listener in ArrayList(listeners)) listener.onPlayerStateChanged(ready, state)
        }
    }
}
