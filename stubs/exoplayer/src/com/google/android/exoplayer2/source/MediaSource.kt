// Stand-in for ExoPlayer's MediaSource: what a player is prepared with; the stand-ins only keep where the media is.
package com.google.android.exoplayer2.source

import android.net.Uri

interface MediaSource {
    val uri: Uri
}
