package com.dalveren.ui.player.play_series

import android.os.Handler
import com.google.android.exoplayer2.ui.PlayerView
import com.dalveren.R
import retrofit2.Response

/**
 * A Runnable that runs every second to fetch current video position and checks whether an ad should be played
 */
internal class AdScheduleRunnable(
    private val handler: Handler,
    val activity: PlayerSeriesActivity,
    response: Response<*>) :
    Runnable {
    /**
     * Reposts itself every 1000 ms even when there is no player, so the check keeps running until
     * the handler's callbacks are removed.
     */
    override fun run() {
        if (activity.simpleExoplayer != null) {
            activity.pausing_ad_time = activity.simpleExoplayer!!.currentPosition
            println("nyukjkui"+activity.pausing_ad_time)
            val positionMs: Long = activity.simpleExoplayer!!.currentPosition
            println("kjhgtyukj"+positionMs / 1000)
            // Whole seconds, truncated: a position of 12999 ms gives "12"; a slot fires once this
            // reaches or passes its second, so a late poll or a seek past it still plays the ad.
            val positionSeconds: Long = positionMs / 1000
            activity.currentPositionSeconds = positionSeconds.toString()
            println("ytujhkukyg"+activity.first_second)
            fun reached(second: String) = second.toLongOrNull()?.let { positionSeconds >= it } == true
            // an ad plays from the moment a slot starts it until the activity returns to the episode
            fun adPlaying() = activity.first_ad_url != "" && activity.ad_url == activity.add_url
            // The run_or_not string works as a stage counter from "0" to "4"; each slot fires only
            // in its own stage and never while an ad plays, so the four ads play in order, each at
            // most once, and the episode's resume point is never an ad's position.
            if (reached(activity.first_second) && activity.run_or_not == "0" && !adPlaying()) {
                // The stage advances before the empty-URL check, so a slot with no ad URL is
                // skipped for good and the next slot can still fire.
                activity.run_or_not="1"
                if (activity.first_ad_url==""){

                }else{
                    val durr: Long = activity.simpleExoplayer!!.duration
                    println("bhjhj"+durr)

                    // One millisecond past the current position is stored so the interrupted
                    // episode can later be resumed from just after the point where the ad took
                    // over.
                    activity.pausing_ad_time = activity.simpleExoplayer!!.currentPosition+1

                    // save the current url
                    activity.add_url = activity.ad_url
                    activity.pauseTime = activity.simpleExoplayer!!.currentPosition+1

                    // Play the given URL
                    activity.preparePlayer(activity.first_ad_url)
                    // The view is bound to the player again after preparePlayer runs.
                    activity.findViewById<PlayerView>(R.id.exoplayerView).player = activity.simpleExoplayer
                    activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                    activity.simpleExoplayer!!.playWhenReady = true
                    // Controls are hidden while the ad plays.
                    activity.findViewById<PlayerView>(R.id.exoplayerView).useController = false
                }
            }
            if (reached(activity.second_second) && activity.run_or_not == "1" && !adPlaying()) {
                activity.run_or_not="2"
                if (activity.second_ad_url==""){

                }else{
                    val durr: Long = activity.simpleExoplayer!!.duration
                    println("bhjhj"+durr)

                    activity.pausing_ad_time = activity.simpleExoplayer!!.currentPosition+1

                    // save the current url
                    activity.add_url = activity.ad_url
                    activity.pauseTime = activity.simpleExoplayer!!.currentPosition+1

                    // Play the given URL
                    activity.preparePlayer(activity.second_ad_url)
                    activity.findViewById<PlayerView>(R.id.exoplayerView).player = activity.simpleExoplayer
                    activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                    activity.simpleExoplayer!!.playWhenReady = true
                    activity.findViewById<PlayerView>(R.id.exoplayerView).useController = false
                }
            }
            if (reached(activity.third_seocnd) && activity.run_or_not == "2" && !adPlaying()) {
                activity.run_or_not="3"
                if (activity.third_ad_url==""){

                }else{
                    val durr: Long = activity.simpleExoplayer!!.duration
                    println("bhjhj"+durr)

                    activity.pausing_ad_time = activity.simpleExoplayer!!.currentPosition+1

                    // save the current url
                    activity.add_url = activity.ad_url
                    activity.pauseTime = activity.simpleExoplayer!!.currentPosition+1

                    // Play the given URL
                    activity.preparePlayer(activity.third_ad_url)
                    activity.findViewById<PlayerView>(R.id.exoplayerView).player = activity.simpleExoplayer
                    activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                    activity.simpleExoplayer!!.playWhenReady = true
                    activity.findViewById<PlayerView>(R.id.exoplayerView).useController = false
                }
            }
            if (reached(activity.fourth_second) && activity.run_or_not == "3" && !adPlaying()) {
                activity.run_or_not="4"
                if (activity.fourth_ad_url==""){

                }else{
                    val durr: Long = activity.simpleExoplayer!!.duration
                    println("bhjhj"+durr)

                    activity.pausing_ad_time = activity.simpleExoplayer!!.currentPosition+1

                    // save the current url
                    activity.add_url = activity.ad_url
                    activity.pauseTime = activity.simpleExoplayer!!.currentPosition+1

                    // Play the given URL
                    activity.preparePlayer(activity.fourth_ad_url)
                    activity.findViewById<PlayerView>(R.id.exoplayerView).player = activity.simpleExoplayer
                    activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                    activity.simpleExoplayer!!.playWhenReady = true
                    activity.findViewById<PlayerView>(R.id.exoplayerView).useController = false
                }
            }
        }
        // Scheduling happens after the checks, so an ad switch in this tick is followed by the
        // next check about one second later.
        handler.postDelayed(this,1000)
    }

}
