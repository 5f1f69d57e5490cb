/*
 * Advances the series player to the next episode of the current season when clicked. It copies the
 * new episode's stream URL, four ad URLs and four ad times from the activity's loaded series data
 * into shared activity fields. It then prepares the player, attaches it to the view and starts
 * playback at the stored position. Non-empty ad times in minutes are turned into second strings,
 * and a NextEpisodeRunnable is run once. The last episode, or any exception, shows a toast
 * instead.
 */
package com.dalveren.ui.player.play_series

import android.os.Handler
import android.view.View
import com.google.android.exoplayer2.ui.PlayerView
import com.dalveren.R
import com.dalveren.utils.toast
import java.util.concurrent.TimeUnit

class NextEpisodeClickListener(internal val activity: PlayerSeriesActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        try {
            //play next episode for the current season ...
            if (activity.currentEpisode + 1 < activity.totalEpisode) {
                // The counter moves before the lookups so they read the new episode, and it stays
                // advanced if a later step throws; for example, with 4 episodes, index 2 moves to
                // 3, while index 3 gets the toast.
                activity.currentEpisode += 1
                // Any null along this chain throws and is caught below, showing the same toast as
                // the last-episode case.
                activity.dashUrl = activity.responseSeries!!.view!!.available!![activity.selectedLanguage].season[activity.currentseason].episode!![activity.currentEpisode].URL
                activity.ad_url = activity.responseSeries!!.view!!.available!![activity.selectedLanguage].season[activity.currentseason].episode!![activity.currentEpisode].ADV_URL1
                activity.first_ad_url = activity.responseSeries!!.view!!.available!![activity.selectedLanguage].season[activity.currentseason].episode!![activity.currentEpisode].ADV_URL1
                activity.second_ad_url = activity.responseSeries!!.view!!.available!![activity.selectedLanguage].season[activity.currentseason].episode!![activity.currentEpisode].ADV_URL2
                activity.third_ad_url = activity.responseSeries!!.view!!.available!![activity.selectedLanguage].season[activity.currentseason].episode!![activity.currentEpisode].ADV_URL3
                activity.fourth_ad_url = activity.responseSeries!!.view!!.available!![activity.selectedLanguage].season[activity.currentseason].episode!![activity.currentEpisode].ADV_URL4


                activity.first_time = activity.responseSeries!!.view!!.available!![activity.selectedLanguage].season[activity.currentseason].episode!![activity.currentEpisode].ADV_TIME1
                activity.second_time = activity.responseSeries!!.view!!.available!![activity.selectedLanguage].season[activity.currentseason].episode!![activity.currentEpisode].ADV_TIME2
                activity.third_time = activity.responseSeries!!.view!!.available!![activity.selectedLanguage].season[activity.currentseason].episode!![activity.currentEpisode].ADV_TIME3
                activity.fourth_time = activity.responseSeries!!.view!!.available!![activity.selectedLanguage].season[activity.currentseason].episode!![activity.currentEpisode].ADV_TIME4

                activity.preparePlayer(activity.dashUrl)
                val exoplayerView = activity.findViewById<PlayerView>(R.id.exoplayerView)
                exoplayerView.player = activity.simpleExoplayer
                // playbackPosition is not reset here, so the new episode starts at whatever
                // position the activity last stored.
                activity.simpleExoplayer!!.seekTo(activity.playbackPosition)
                activity.simpleExoplayer!!.playWhenReady = true

                // Float math gives 1.2 × 60000 = 72000 ms, truncated to Long.
                activity.ADV_TIME1 = (1.2f * 60000).toLong()
                println("iugyuhjk" + activity.ADV_TIME1)

                // An empty time keeps the earlier first_second. A time like "5" becomes 300
                // seconds, stored as "300". Non-numeric text throws after playback has begun, and
                // the catch then shows the toast.
                if (activity.first_time != "") {
                    val times = (activity.first_time).toLong()
                    val seconds = TimeUnit.MINUTES.toSeconds(times)
                    println("millisenjjj" + seconds)
                    activity.first_second = seconds.toString()
                    println("nyvtuhjk0" + activity.first_second)
                }
                if (activity.second_time != "") {
                    val times1 = (activity.second_time).toLong()
                    val seconds1 = TimeUnit.MINUTES.toSeconds(times1)
                    println("millisenjjj" + seconds1)
                    activity.second_second = seconds1.toString()
                }

                if (activity.third_time != "") {
                    val times2 = (activity.third_time).toLong()
                    val seconds2 = TimeUnit.MINUTES.toSeconds(times2)
                    println("millisenjjj" + seconds2)
                    activity.third_seocnd = seconds2.toString()
                }

                if (activity.fourth_time != "") {
                    val times3 = (activity.fourth_time).toLong()
                    val seconds3 = TimeUnit.MINUTES.toSeconds(times3)
                    println("millisenjjj" + seconds3)
                    activity.fourth_second = seconds3.toString()
                }
                // Handler() binds to the calling thread's Looper, which is the main thread inside
                // onClick.
                val handler = Handler()
                // run() is called directly, so the first pass runs synchronously now rather than
                // being posted.
                NextEpisodeRunnable(this,handler).run()
            } else {
                activity.toast("No more episode available")
            }

        } catch (e : Exception) {
            activity.toast("No more episode available")
        }

    }

}
