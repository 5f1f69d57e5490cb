/*
 * Polls the activity's player once a second, stores its position, and when playback reaches each
 * of four configured seconds in turn, loads that slot's ad URL into the player. It shares its
 * state with PlayerSeriesActivity: run_or_not counts the stages from "0" to "4", and add_url and
 * ad_url together mark that an ad is playing. The runnable posts itself again after 1000 ms on
 * every run, even when the player is null.
 */
package com.dalveren.ui.player.play_series

import android.os.Handler

import com.google.android.exoplayer2.ui.PlayerView
import com.dalveren.R

// Runnable class for checking video position and playing ads at the configured seconds
class PositionCheckRunnable(private val activity: PlayerSeriesActivity, private val handler: Handler) : Runnable {
    override fun run() {
        // Check if the SimpleExoPlayer is not null
        if (activity.simpleExoplayer != null) {
            activity.simpleExoplayer!!.currentPosition
            // This is overwritten with the raw position in milliseconds on every tick, and
            // replaced with position+1 only when a slot fires.
            activity.pausing_ad_time = activity.simpleExoplayer!!.currentPosition
            System.out.println("nyukjkui" + activity.pausing_ad_time)

            // Convert milliseconds to seconds
            var currentPositionInSeconds_s = activity.simpleExoplayer!!.currentPosition / 1000
            System.out.println("kjhgtyukj" + currentPositionInSeconds_s)
            // Positions are whole seconds, e.g. 12750 ms becomes 12 and then "12".
            activity.currentPositionSeconds = currentPositionInSeconds_s.toString()
            System.out.println("ytujhkukyg" + activity.first_second)
            // A second that is empty or not numeric parses to null, so reached is false. That slot
            // then never fires, and because run_or_not stays put, the later slots are held back
            // too. For example, "30" at 31 s gives true, but "" gives false.
            fun reached(second: String) = second.toLongOrNull()?.let { currentPositionInSeconds_s >= it } == true
            // This is always false when first_ad_url is empty, whatever the other two fields hold.
            fun adPlaying() = activity.first_ad_url != "" && activity.ad_url == activity.add_url
            // Each ad slot fires once the whole-second position reaches or passes its configured
            // second, while run_or_not holds the previous stage and no ad plays, so slots play in
            // order, each at most once, and a later slot can never fire before an earlier one.
            if (reached(activity.first_second) && activity.run_or_not == "0" && !adPlaying()) {
                // The stage moves on before the URL is checked, so a slot with an empty ad URL is
                // still used up. For example, an empty second_ad_url at 60 s sets "2" with no ad
                // and lets the third slot proceed.
                activity.run_or_not = "1"
                if (activity.first_ad_url != ""){
                    val get_duration = activity.simpleExoplayer?.getDuration()
                    System.out.println("bhjhj" + get_duration)
                    // The position is taken 1 ms ahead, so 30000 ms becomes 30001. The same value
                    // goes into pauseTime below.
                    activity.pausing_ad_time = activity.simpleExoplayer!!.currentPosition+1
                    // Copying ad_url here makes adPlaying() true when first_ad_url is set. This
                    // keeps the next slot from firing in the same tick, or later, until one of
                    // these fields changes.
                    activity.add_url = activity.ad_url
                    activity.pauseTime = activity.simpleExoplayer!!.currentPosition+1
                    // The view is bound after this call, so it shows whatever instance
                    // activity.simpleExoplayer holds once preparePlayer returns.
                    activity.preparePlayer(activity.first_ad_url)
                    val playerView = activity.findViewById<PlayerView>(R.id.exoplayerView)
                    playerView.player = activity.simpleExoplayer
                    // This seeks to playbackPosition, not to the position captured above.
                    activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                    activity.simpleExoplayer!!.playWhenReady = true
                    val playerView2 =
                        activity.findViewById<PlayerView>(R.id.exoplayerView)
                    // The playback controls are hidden while the ad plays.
                    playerView2.useController = false


                }

            }
            // Each slot is a separate if in the same tick. Once one fires, the next is stopped
            // only by the stage check and adPlaying(), so when first_ad_url is empty, several
            // reached slots can advance in one tick.
            if (reached(activity.second_second) && activity.run_or_not == "1" && !adPlaying()) {
                activity.run_or_not = "2"
                if (activity.second_ad_url != ""){
                    val get_duration = activity.simpleExoplayer?.getDuration()
                    System.out.println("bhjhj" + get_duration)
                    activity.pausing_ad_time = activity.simpleExoplayer!!.currentPosition+1
                    activity.add_url = activity.ad_url
                    activity.pauseTime = activity.simpleExoplayer!!.currentPosition+1
                    activity.preparePlayer(activity.second_ad_url)
                    val playerView = activity.findViewById<PlayerView>(R.id.exoplayerView)
                    playerView.player = activity.simpleExoplayer
                    activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                    activity.simpleExoplayer!!.playWhenReady = true
                    val playerView2 =
                        activity.findViewById<PlayerView>(R.id.exoplayerView)
                    playerView2.useController = false


                }

            }
            if (reached(activity.third_seocnd) && activity.run_or_not == "2" && !adPlaying()) {
                activity.run_or_not = "3"
                if (activity.third_ad_url != ""){
                    val get_duration = activity.simpleExoplayer?.getDuration()
                    System.out.println("bhjhj" + get_duration)
                    activity.pausing_ad_time = activity.simpleExoplayer!!.currentPosition+1
                    activity.add_url = activity.ad_url
                    activity.pauseTime = activity.simpleExoplayer!!.currentPosition+1
                    activity.preparePlayer(activity.third_ad_url)
                    val playerView = activity.findViewById<PlayerView>(R.id.exoplayerView)
                    playerView.player = activity.simpleExoplayer
                    activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                    activity.simpleExoplayer!!.playWhenReady = true
                    val playerView2 =
                        activity.findViewById<PlayerView>(R.id.exoplayerView)
                    playerView2.useController = false


                }

            }
            if (reached(activity.fourth_second) && activity.run_or_not == "3" && !adPlaying()) {
                // This is the last stage. After "4", none of the conditions can match, and each
                // later tick only records the position.
                activity.run_or_not = "4"
                if (activity.fourth_ad_url != ""){
                    val get_duration = activity.simpleExoplayer?.getDuration()
                    System.out.println("bhjhj" + get_duration)
                    activity.pausing_ad_time = activity.simpleExoplayer!!.currentPosition+1
                    activity.add_url = activity.ad_url
                    activity.pauseTime = activity.simpleExoplayer!!.currentPosition+1
                    activity.preparePlayer(activity.fourth_ad_url)
                    val playerView = activity.findViewById<PlayerView>(R.id.exoplayerView)
                    playerView.player = activity.simpleExoplayer
                    activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                    activity.simpleExoplayer!!.playWhenReady = true
                    val playerView2 =
                        activity.findViewById<PlayerView>(R.id.exoplayerView)
                    playerView2.useController = false


                }

            }
        }

        // Post the runnable again after a delay of 1000 milliseconds (1 second)
        handler.postDelayed(this, 1000)
    }
}
