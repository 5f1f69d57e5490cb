// Stand-in for ExoPlayer's C: the content-type and time constants the app compares against.
package com.google.android.exoplayer2

object C {
    const val TYPE_DASH = 0
    const val TYPE_SS = 1
    const val TYPE_HLS = 2
    const val TYPE_OTHER = 3

    /** A duration or time that is not known (the stand-in never learns a media's length). */
    const val TIME_UNSET = Long.MIN_VALUE + 1
}
