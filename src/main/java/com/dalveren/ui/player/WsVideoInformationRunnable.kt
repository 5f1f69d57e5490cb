/*
 * Each run writes the player's position to the activity in milliseconds and in whole seconds, then
 * checks up to four ad slots, which the run_or_not state lets fire only in order. When a firing
 * slot has an ad URL, it saves the resume point, hands that URL to preparePlayer, binds the
 * PlayerView to the current player, seeks and starts it, and hides the controller. The runnable
 * reposts itself through the handler after every run, so one post starts a loop at one-second
 * intervals.
 */
package com.dalveren.ui.player

import android.os.Handler

import com.google.android.exoplayer2.ui.PlayerView
import com.dalveren.R

import retrofit2.Response

/**
 * Polls playback once a second and switches to the next ad once the whole-second position reaches
 * or passes its mark.
 */
class WsVideoInformationRunnable(private val handler: Handler, private val activity: PlayerActivity, private val response: Response<*>) : Runnable {

    override fun run() {

        // only check ad positions once the player exists
        if (activity.simpleExoplayer != null) {


            // Overwritten with the raw millisecond position on every tick; a slot that fires sets
            // it again, one millisecond later.
            activity.pausing_ad_time=activity.simpleExoplayer!!.currentPosition
            println("nyukjkui"+activity.pausing_ad_time)
            // Integer division truncates: 12,999 ms gives 12, so a slot at second 13 waits for a
            // tick at 13,000 ms or later.
            val positionSeconds = activity.simpleExoplayer!!.currentPosition /1000

            println("kjhgtyukj"+positionSeconds)
            // Exposed as text, for example "12".
            activity.currentPositionSeconds=positionSeconds.toString()

            println("ytujhkukyg"+activity.first_second)
            // a slot's second (empty: none) is reached once playback stands at it or past it
            fun reached(second: String) = second.toLongOrNull()?.let { positionSeconds >= it } == true
            // an ad plays from the moment a slot starts it until the activity returns to the movie
            fun adPlaying() = activity.first_ad_url != "" && activity.ad_url == activity.add_url

            // run_or_not moves "0" to "1" to "2" to "3" to "4", so each ad slot fires at most once
            // and only in order, and none starts while an ad plays.
            if (reached(activity.first_second) && activity.run_or_not=="0" && !adPlaying())
            {
                // The state advances even when the slot has no ad URL, so an empty slot is skipped
                // rather than retried and the next slot becomes eligible.
                activity.run_or_not="1"
                if (activity.first_ad_url!=""){

                    val totalTime = activity.simpleExoplayer!!.duration
                    println("bhjhj"+totalTime)

                    // The resume point is saved here and in pauseTime: at 30,250 ms both become
                    // 30,251.
                    activity.pausing_ad_time=activity.simpleExoplayer!!.currentPosition+1
                    // After this copy ad_url equals add_url, which adPlaying() treats as an ad in
                    // progress while first_ad_url is non-empty, so later slots wait.
                    activity.add_url=activity.ad_url
                    // Get current position


                    activity.pauseTime=activity.simpleExoplayer!!.currentPosition + 1
                    // The lines after this read activity.simpleExoplayer afresh, so they act on
                    // whatever player preparePlayer leaves in place.
                    activity.preparePlayer(activity.first_ad_url)
                    //Restart Video
                    val view = activity.findViewById<PlayerView>(R.id.exoplayerView)
                    view.player=activity.simpleExoplayer
                    // Seeks to the activity's playbackPosition; the movie position saved above
                    // stays in pauseTime and pausing_ad_time.
                    activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                    activity.simpleExoplayer!!.playWhenReady = true
                    val view2 = activity.findViewById<PlayerView>(R.id.exoplayerView)
                    // Hiding the controller removes the on-screen playback controls while the ad
                    // plays.
                    view2.useController=false

                }

            }

            // The checks run one after another in a single tick. If slot one had no URL, its move
            // to "1" lets this slot fire in the same tick once its second is reached; after a slot
            // with a URL, adPlaying() holds it back.
            if (reached(activity.second_second) && activity.run_or_not=="1" && !adPlaying())
            {
                activity.run_or_not="2"
                if (activity.second_ad_url!=""){

                    val totalTime = activity.simpleExoplayer!!.duration
                    println("bhjhj"+totalTime)

                    activity.pausing_ad_time=activity.simpleExoplayer!!.currentPosition+1
                    activity.add_url=activity.ad_url
                    // Get current position


                    activity.pauseTime=activity.simpleExoplayer!!.currentPosition + 1
                    activity.preparePlayer(activity.second_ad_url)
                    //Restart Video
                    val view = activity.findViewById<PlayerView>(R.id.exoplayerView)
                    view.player=activity.simpleExoplayer
                    activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                    activity.simpleExoplayer!!.playWhenReady = true
                    val view2 = activity.findViewById<PlayerView>(R.id.exoplayerView)
                    view2.useController=false

                }

            }

            // Third slot, eligible only from state "2"; its steps match the first slot's.
            if (reached(activity.third_seocnd) && activity.run_or_not=="2" && !adPlaying())
            {
                activity.run_or_not="3"
                if (activity.third_ad_url!=""){

                    val totalTime = activity.simpleExoplayer!!.duration
                    println("bhjhj"+totalTime)

                    activity.pausing_ad_time=activity.simpleExoplayer!!.currentPosition+1
                    activity.add_url=activity.ad_url
                    // Get current position


                    activity.pauseTime=activity.simpleExoplayer!!.currentPosition + 1
                    activity.preparePlayer(activity.third_ad_url)
                    //Restart Video
                    val view = activity.findViewById<PlayerView>(R.id.exoplayerView)
                    view.player=activity.simpleExoplayer
                    activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                    activity.simpleExoplayer!!.playWhenReady = true
                    val view2 = activity.findViewById<PlayerView>(R.id.exoplayerView)
                    view2.useController=false

                }

            }

            // Last slot. Once run_or_not is "4", none of the four conditions matches again.
            if (reached(activity.fourth_second) && activity.run_or_not=="3" && !adPlaying())
            {
                activity.run_or_not="4"
                if (activity.fourth_ad_url!=""){

                    val totalTime = activity.simpleExoplayer!!.duration
                    println("bhjhj"+totalTime)

                    activity.pausing_ad_time=activity.simpleExoplayer!!.currentPosition+1
                    activity.add_url=activity.ad_url
                    // Get current position


                    activity.pauseTime=activity.simpleExoplayer!!.currentPosition + 1
                    activity.preparePlayer(activity.fourth_ad_url)
                    //Restart Video
                    val view = activity.findViewById<PlayerView>(R.id.exoplayerView)
                    view.player=activity.simpleExoplayer
                    activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                    activity.simpleExoplayer!!.playWhenReady = true
                    val view2 = activity.findViewById<PlayerView>(R.id.exoplayerView)
                    view2.useController=false

                }

            }
        }


        // Posted even when the player is null, so polling continues until a player exists.
        handler.postDelayed(this, 1000) // Repeat every 1 sec.

    }


}
