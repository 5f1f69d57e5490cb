// Stand-in for ExoPlayer's DefaultBandwidthMeter: nothing is downloaded, so there is nothing to measure.
package com.google.android.exoplayer2.upstream

class DefaultBandwidthMeter
