// Stand-in for ExoPlayer's ExtractorMediaSource (older API used by custom/MainActivity): keeps its Uri and data-source factory.
package com.google.android.exoplayer2.source

import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.upstream.DataSource

class ExtractorMediaSource(
    override val uri: Uri,
    val dataSourceFactory: DataSource.Factory,
    val extractorsFactory: DefaultExtractorsFactory,
    val eventHandler: Handler?,
    val eventListener: Any?
) : MediaSource
