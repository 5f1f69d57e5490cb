// Stand-in for ExoPlayer's Player: the playback-state constants and the listener the player activities implement.
package com.google.android.exoplayer2

interface Player {

    /** Told of playback-state changes and errors, on the main looper. */
    interface EventListener {
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
        fun onPlayerError(error: ExoPlaybackException) {}
    }

    companion object {
        const val STATE_IDLE = 1
        const val STATE_BUFFERING = 2
        const val STATE_READY = 3
        const val STATE_ENDED = 4
    }
}
