/*
 * Exposes the activity's simpleExoplayer as a Kotlin mutable property reference bound to one
 * activity, so it can be read and written through the reference object.
 */
package com.dalveren.ui.player.play_series

import com.google.android.exoplayer2.SimpleExoPlayer
import kotlin.jvm.internal.MutablePropertyReference0Impl

class SimpleExoplayerReference(activity: PlayerSeriesActivity) : MutablePropertyReference0Impl(activity,PlayerSeriesActivity::class.java,"simpleExoplayer","getSimpleExoplayer()Lcom/google/android/exoplayer2/SimpleExoPlayer;",0){
    override fun get(): Any {
        return (receiver as PlayerSeriesActivity).simpleExoplayer
    }

    /**
     * Casting to non-null SimpleExoPlayer makes a null value throw.
     */
    override fun set(value: Any?) {
        (receiver as PlayerSeriesActivity).simpleExoplayer = value as SimpleExoPlayer
    }
}
