// Stand-in for ExoPlayer's DefaultRenderersFactory: the stand-in player renders nothing, so it only holds the context.
package com.google.android.exoplayer2

import android.content.Context

class DefaultRenderersFactory(val context: Context)
