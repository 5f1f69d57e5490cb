// Stand-in for ExoPlayer's SsMediaSource: a SmoothStreaming (.ism) stream; keeps its Uri and data-source factory.
package com.google.android.exoplayer2.source.smoothstreaming

import android.net.Uri
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource

class SsMediaSource internal constructor(
    override val uri: Uri,
    val dataSourceFactory: DataSource.Factory
) : MediaSource {

    class Factory(private val dataSourceFactory: DataSource.Factory) {
        fun createMediaSource(uri: Uri): SsMediaSource = SsMediaSource(uri, dataSourceFactory)
    }
}
