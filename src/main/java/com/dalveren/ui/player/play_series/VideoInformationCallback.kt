/*
 * Receives the series-detail response for the player screen and copies the chosen episode's stream
 * URL and ad settings into the player activity. On a SUCCESS status it reads the episode selected
 * by the activity's language, season and episode indices, or the view's own URL for trailers. It
 * then converts the ad times, starts a polling handler and finally starts the player. Any other
 * status, a missing body or a transport failure only shows a toast, and a non-SUCCESS status also
 * hides the root layout.
 */
package com.dalveren.ui.player.play_series

import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalveren.R
import com.dalveren.network.response.ResponaseSerialDetail
import com.dalveren.utils.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Callback that works on the activity's public fields and methods rather than returning a value,
 * so every result shows up as activity state.
 */
class VideoInformationCallback(private val playerActivity: PlayerSeriesActivity) : Callback<ResponaseSerialDetail> {

    override fun onResponse(call: Call<ResponaseSerialDetail>, response: Response<ResponaseSerialDetail>) {
        response.isSuccessful
        val detail = response.body()
        val status = detail?.STATUS
        val message = detail?.MESSAGE

        // A null body gives a null status, so HTTP errors also take the else branch.
        if (status == "SUCCESS") {

            // The full detail is stored and the view count is reported before any episode data is
            // read.
            playerActivity.responseSeries = detail!!
            playerActivity.wsCountViews()

            // selectedLanguage, currentseason and currentEpisode must be valid indices into the
            // lists; otherwise these lookups throw. An empty episode list skips all the episode
            // fields, leaving dashUrl and the ad values as they were.
            if (playerActivity.mFlagVideoTYpe != "trailer" && detail?.view?.available!![playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode!!.isNotEmpty()) {
                playerActivity.dashUrl = detail?.view?.available!![playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode!![playerActivity.currentEpisode]!!.URL
                // totalEpisode is the size of the current season's episode list, e.g. 8 episodes
                // give 8.
                playerActivity.totalEpisode = detail?.view?.available!![playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode!!.size

                val name = playerActivity.findViewById<TextView>(R.id.tvVideoTitle)
                name.text = detail?.view?.name

                detail!!.view!!.available[playerActivity.selectedLanguage].season[playerActivity.currentseason].episode
                // The whole season's episode list goes to the activity, not just the selected
                // episode.
                playerActivity.setEpisodeList(detail.view!!.available[playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode as List<ResponaseSerialDetail.View.Available.SeriesSeasonItem.Episode>)

                // ad_url and first_ad_url both take ADV_URL1.
                playerActivity.ad_url = detail?.view?.available!![playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode!![playerActivity.currentEpisode]!!.ADV_URL1
                playerActivity.first_ad_url = detail?.view?.available!![playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode!![playerActivity.currentEpisode]!!.ADV_URL1
                playerActivity.second_ad_url = detail?.view?.available!![playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode!![playerActivity.currentEpisode]!!.ADV_URL2
                playerActivity.third_ad_url = detail?.view?.available!![playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode!![playerActivity.currentEpisode]!!.ADV_URL3
                playerActivity.fourth_ad_url = detail?.view?.available!![playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode!![playerActivity.currentEpisode]!!.ADV_URL4

                playerActivity.first_time = detail?.view?.available!![playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode!![playerActivity.currentEpisode]!!.ADV_TIME1
                playerActivity.second_time = detail?.view?.available!![playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode!![playerActivity.currentEpisode]!!.ADV_TIME2
                playerActivity.third_time = detail?.view?.available!![playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode!![playerActivity.currentEpisode]!!.ADV_TIME3
                playerActivity.fourth_time = detail?.view?.available!![playerActivity.selectedLanguage].season[(playerActivity.currentseason)].episode!![playerActivity.currentEpisode]!!.ADV_TIME4

            } else if (playerActivity.mFlagVideoTYpe == "trailer") playerActivity.dashUrl = detail.view.url

            // Always set to the fixed value 72000, whatever the response holds.
            playerActivity.ADV_TIME1 = (1.2F * 60000).toLong()
            System.out.println("iugyuhjk" + playerActivity.ADV_TIME1)

            // Ad times arrive in minutes; store them as seconds
            if (playerActivity.first_time!= "") {
                // An empty time is skipped, but any other non-numeric text makes toLong throw. For
                // example, first_time "2" becomes first_second "120".
                var minutes = playerActivity.first_time.toLong()
                var seconds = TimeUnit.MINUTES.toSeconds(minutes)
                System.out.println("millisenjjj" + seconds)
                playerActivity.first_second = seconds.toString()
                System.out.println("nyvtuhjk0" + playerActivity.first_second)
            }

            if (playerActivity.second_time!= "") {
                var minutes = playerActivity.second_time.toLong()
                var seconds = TimeUnit.MINUTES.toSeconds(minutes)
                System.out.println("millisenjjj" + seconds)
                playerActivity.second_second = seconds.toString()
            }

            if (playerActivity.third_time!= "") {
                var minutes = playerActivity.third_time.toLong()
                var seconds = TimeUnit.MINUTES.toSeconds(minutes)
                System.out.println("millisenjjj" + seconds)
                playerActivity.third_seocnd = seconds.toString()
            }
            if (playerActivity.fourth_time!= "") {
                var minutes = playerActivity.fourth_time.toLong()
                var seconds = TimeUnit.MINUTES.toSeconds(minutes)
                System.out.println("millisenjjj" + seconds)
                playerActivity.fourth_second = seconds.toString()
            }

            // The no-argument Handler binds to the looper of the thread running this callback.
            val handler = Handler()
            handler.let {
                // Polls playback each second and swaps in the episode's ads at their seconds; the
                // activity keeps this handler so that it can stop the polling.
                playerActivity.handler.removeCallbacksAndMessages(null)
                playerActivity.handler = it
                // The first ad check runs 1000 ms after the player setup below.
                it.postDelayed(AdScheduleRunnable(it, playerActivity, response), 1000)
                // The Runnable is run at once, so its only effect is to post the 20000 ms layout
                // update.
                Runnable {
                    it.postDelayed({
                        val videoTitle = playerActivity.findViewById<RelativeLayout>(R.id.rootLayout)
                        // This branch runs only after a SUCCESS status, and body() returns the
                        // same parsed body, so the root layout ends up INVISIBLE after 20 seconds.
                        if (response.body()?.STATUS != "SUCCESS")
                            videoTitle.visibility = View.VISIBLE
                        else
                            videoTitle.visibility = View.INVISIBLE

                    }, 20000)
                }.run()
            }

            // Runs last, once dashUrl and the ad fields and seconds have been assigned.
            playerActivity.initializePlayer()

        } else {
            // Without a body (an HTTP error) the HTTP reason is shown.
            playerActivity.toast(message ?: response.message())
            // Unlike the success path, the root layout is hidden at once rather than after a
            // delay.
            val videoTitle = playerActivity.findViewById<RelativeLayout>(R.id.rootLayout)
            videoTitle.visibility = View.INVISIBLE
        }
    }

    /**
     * Called when no HTTP response arrives. The root layout is left unchanged and only the error
     * text is shown, falling back to toString() when the exception has no message.
     */
    override fun onFailure(call: Call<ResponaseSerialDetail>, t: Throwable) {
        val message = t.message ?: t.toString()
        playerActivity.toast(message)
    }
}
