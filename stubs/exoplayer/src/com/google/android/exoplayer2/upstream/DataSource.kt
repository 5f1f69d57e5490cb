// Stand-in for ExoPlayer's DataSource: only its Factory type is used, to hand a data-source factory to media sources.
package com.google.android.exoplayer2.upstream

interface DataSource {
    interface Factory
}
