// Stand-in for ExoPlayer's ExoPlayerFactory (older API used by custom/MainActivity): builds a SimpleExoPlayer stand-in.
package com.google.android.exoplayer2

import android.content.Context
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

object ExoPlayerFactory {
    /**
     * Only the context is used; ExoPlayer also uses the renderers factory, track selector and load
     * control.
     */
    fun newSimpleInstance(
        context: Context,
        renderersFactory: DefaultRenderersFactory,
        trackSelector: DefaultTrackSelector,
        loadControl: DefaultLoadControl
    ): SimpleExoPlayer = SimpleExoPlayer(context)
}
