// Stand-in for ExoPlayer's DefaultLoadControl: the stand-in player buffers nothing, so it has no settings.
package com.google.android.exoplayer2

class DefaultLoadControl
