// Stand-in for ExoPlayer's ExoPlaybackException: the error handed to Player.EventListener.onPlayerError.
package com.google.android.exoplayer2

class ExoPlaybackException(message: String, cause: Throwable? = null) : Exception(message, cause)
