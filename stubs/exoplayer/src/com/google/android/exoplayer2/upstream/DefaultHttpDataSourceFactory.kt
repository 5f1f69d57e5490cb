// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory: the stand-in player reads no data; keeps the user agent and meter.
package com.google.android.exoplayer2.upstream

class DefaultHttpDataSourceFactory(val userAgent: String, val bandwidthMeter: DefaultBandwidthMeter?) : DataSource.Factory
