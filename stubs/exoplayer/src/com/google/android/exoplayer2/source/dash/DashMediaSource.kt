// Stand-in for ExoPlayer's DashMediaSource: a DASH (.mpd) stream; keeps its Uri and data-source factory.
package com.google.android.exoplayer2.source.dash

import android.net.Uri
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource

class DashMediaSource internal constructor(
    override val uri: Uri,
    val dataSourceFactory: DataSource.Factory
) : MediaSource {

    class Factory(private val dataSourceFactory: DataSource.Factory) {
        fun createMediaSource(uri: Uri): DashMediaSource = DashMediaSource(uri, dataSourceFactory)
    }
}
