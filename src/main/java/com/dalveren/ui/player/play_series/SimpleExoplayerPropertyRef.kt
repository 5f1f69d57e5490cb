/*
 * Exposes a PlayerSeriesActivity's simpleExoplayer as a bound mutable property reference; get and
 * set read and write that field on the receiver activity.
 */
package com.dalveren.ui.player.play_series

import com.google.android.exoplayer2.SimpleExoPlayer
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class SimpleExoplayerPropertyRef(activity: PlayerSeriesActivity) :
    MutablePropertyReference0Impl(activity, PlayerSeriesActivity::class.java, "simpleExoplayer", "getSimpleExoplayer()Lcom/google/android/exoplayer2/SimpleExoPlayer;", 0) {

    override fun get(): SimpleExoPlayer? {
        return (receiver as PlayerSeriesActivity).simpleExoplayer
    }

    /**
     * A null or non-SimpleExoPlayer value fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as PlayerSeriesActivity).simpleExoplayer = value as SimpleExoPlayer
    }
}
