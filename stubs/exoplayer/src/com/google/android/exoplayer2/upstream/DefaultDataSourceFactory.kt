// Stand-in for ExoPlayer's DefaultDataSourceFactory: the stand-in player reads no data; keeps the context and user agent.
package com.google.android.exoplayer2.upstream

import android.content.Context

class DefaultDataSourceFactory(val context: Context, val userAgent: String) : DataSource.Factory
