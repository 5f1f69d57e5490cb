// Stand-in for ExoPlayer's DefaultExtractorsFactory: the stand-in player parses no containers, so it has no settings.
package com.google.android.exoplayer2.extractor

class DefaultExtractorsFactory
