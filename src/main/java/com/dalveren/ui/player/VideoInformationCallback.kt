/*
 * Receives the Retrofit result of a video detail request and applies it to the PlayerActivity that
 * created the callback. The response body is stored on the activity first. For a movie, the
 * callback picks one language entry and then one stream URL from it, and sets the title, ad URLs,
 * ad times and skip-intro position. Only after all of that does it start the player and count the
 * view. For anything that is not a movie, the trailer URL is played instead. A failed status or a
 * network failure ends in a toast.
 */
package com.dalveren.ui.player

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.R
import com.dalveren.network.response.ResponseVideoDetail
import com.dalveren.utils.toast
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the activity it writes into, so each outcome of the request is applied to that activity's
 * fields and views rather than being returned.
 */
class VideoInformationCallback(internal val playerActivity: PlayerActivity
):
    Callback<ResponseVideoDetail> {
    /**
     * Retrofit calls this for any HTTP response, error codes included; for an unsuccessful code
     * body() is null, so the status check below sends it to the message toast.
     */
    override fun onResponse(
        call: Call<ResponseVideoDetail>,
        response: Response<ResponseVideoDetail>
    ) {
        if (response.isSuccessful) {

        }
        val responseData = response.body()
        // Stored before any check, so a null or failed body still replaces whatever detail the
        // activity held before.
        playerActivity.ResponseVideoInformationData = responseData
        val status = responseData?.STATUS
        val message = responseData?.MESSAGE
        // Anything other than the exact string "SUCCESS", including a null body, lands in the else
        // branch, which shows the server's message or else the HTTP reason.
        if (status == "SUCCESS") {
            // Compares the type set on the activity with "movie"; any other value, including null,
            // takes the trailer path.
            if (playerActivity.mFlagVideoTYpe == "movie") {

                // When AVAILABLEIN is null or empty, nothing further runs: no toast, no finish and
                // no player start.
                if (
                    responseData?.view?.AVAILABLEIN != null &&
                    !responseData.view?.AVAILABLEIN!!.isEmpty()
                ) {
                    // selectedLanguage picks the entry inside AVAILABLEIN, and every read below
                    // uses that same entry; a null or empty URL closes the screen even if a
                    // quality stream exists.
                    if (
                        responseData.view?.AVAILABLEIN!![playerActivity.selectedLanguage].URL == null ||
                        responseData.view?.AVAILABLEIN!![playerActivity.selectedLanguage].URL.equals("")
                    ) {
                        // The toast is shown before finish() so the message still appears as the
                        // activity closes.
                        playerActivity.toast("Not available")
                        playerActivity.finish()
                    } else {
                        // Quality falls back in the order LOW, MEDIUM, HIGH, then the plain URL,
                        // so the lowest non-empty stream is picked first; a missing one counts as empty.
                        if (!responseData.view?.AVAILABLEIN!![playerActivity.selectedLanguage].LOW.isNullOrEmpty()) {
                            playerActivity.dashUrl =
                                responseData.view?.AVAILABLEIN!![playerActivity.selectedLanguage].LOW
                            playerActivity.selectedTextVideoQuality = "Low"
                        } else if (!responseData.view?.AVAILABLEIN!![playerActivity.selectedLanguage].MEDIUM.isNullOrEmpty()) {

                            playerActivity.dashUrl =
                                responseData.view?.AVAILABLEIN!![playerActivity.selectedLanguage].MEDIUM
                            playerActivity.selectedTextVideoQuality = "Medium"
                        } else if (!responseData.view?.AVAILABLEIN!![playerActivity.selectedLanguage].HIGH.isNullOrEmpty()) {
                            playerActivity.dashUrl =
                                responseData.view?.AVAILABLEIN!![playerActivity.selectedLanguage].HIGH
                            playerActivity.selectedTextVideoQuality = "High"
                        } else {
                            // Reached only when LOW, MEDIUM and HIGH are all null or empty; the
                            // plain URL is then labelled "Low".
                            playerActivity.dashUrl =
                                responseData.view?.AVAILABLEIN!![playerActivity.selectedLanguage].URL
                            playerActivity.selectedTextVideoQuality = "Low"
                        }
                        Log.e("selected by ", playerActivity.selectedTextVideoQuality)
                        Log.e("dashUrl by ", playerActivity.dashUrl)
                        // Reports the LANGUAGEID of the same entry the stream was taken from, so
                        // the playing language matches the chosen URL.
                        playerActivity.setPlayingLanguageId(responseData!!.view!!.AVAILABLEIN?.get(playerActivity.selectedLanguage)!!.LANGUAGEID)

                        playerActivity.findViewById<TextView>(R.id.tvVideoTitle).text =
                            responseData?.view?.NAME

                        // A missing SKIP_INTRO_TIME or ADV_URL1 counts as empty: no skip button, no first ad.
                        val jumpTime: String = responseData?.view?.SKIP_INTRO_TIME ?: ""
                        val firstAdUrl: String = responseData?.view?.ADV_URL1 ?: ""
                        // ad_url and first_ad_url both start as the first ad; the second to fourth
                        // may stay null.
                        playerActivity.ad_url = firstAdUrl
                        playerActivity.first_ad_url = firstAdUrl
                        playerActivity.second_ad_url = responseData?.view?.ADV_URL2
                        playerActivity.third_ad_url = responseData?.view?.ADV_URL3
                        playerActivity.fourth_ad_url = responseData?.view?.ADV_URL4

                        val ADV_TIME1 = responseData?.view?.ADV_TIME1
                        val ADV_TIME2 = responseData?.view?.ADV_TIME2
                        val ADV_TIME3 = responseData?.view?.ADV_TIME3
                        val ADV_TIME4 = responseData?.view?.ADV_TIME4

                        playerActivity.run_url="https://storage.googleapis.com/wvmedia/clear/vp9/tears/tears_uhd.mpd"

                        // 1.2 minutes in milliseconds
                        playerActivity.ADV_TIME1 = (1.2f * 60000f).toLong()
                        System.out.println("iugyuhjk" + playerActivity.ADV_TIME1)

                        // A missing, empty or not whole-number ADV_TIME sets no second.
                        if (ADV_TIME1?.toLongOrNull() != null) {
                            // Worked example: ADV_TIME1 "5" gives 300 seconds, stored as the
                            // string "300"; "1.5" fails toLongOrNull, so first_second keeps its
                            // earlier value.
                            var minutes: Long = ADV_TIME1.toLong()
                            var seconds: Long = TimeUnit.MINUTES.toSeconds(minutes)  // converting minutes to seconds

                            System.out.println("millisenjjj" + seconds)
                            playerActivity.first_second = seconds.toString()
                            System.out.println("nyvtuhjk0" + playerActivity.first_second)


                        }
                        // Same minutes-to-seconds conversion for the second ad, into
                        // second_second.
                        if (ADV_TIME2?.toLongOrNull() != null) {
                            var minutes: Long = ADV_TIME2.toLong()
                            var seconds: Long =
                                TimeUnit.MINUTES.toSeconds(minutes)  // converting minutes to seconds
                            System.out.println("millisenjjj" + seconds)
                            playerActivity.second_second = seconds.toString()

                        }
                        // Same conversion for the third ad, stored in third_seocnd.
                        if (ADV_TIME3?.toLongOrNull() != null) {
                            var minutes: Long = ADV_TIME3.toLong()
                            var seconds: Long =
                                TimeUnit.MINUTES.toSeconds(minutes)  // converting minutes to seconds
                            System.out.println("millisenjjj" + seconds)
                            playerActivity.third_seocnd = seconds.toString()

                        }
                        // Same conversion for the fourth ad, into fourth_second.
                        if (ADV_TIME4?.toLongOrNull() != null) {
                            var minutes: Long = ADV_TIME4.toLong()
                            var seconds: Long =
                                TimeUnit.MINUTES.toSeconds(minutes)  // converting minutes to seconds
                            System.out.println("millisenjjj" + seconds)
                            playerActivity.fourth_second = seconds.toString()

                        }

                        // The Handler binds to the looper of the thread running this callback,
                        // which is the main thread when Retrofit delivers there as it does by
                        // default on Android.
                        var handler = Handler()
                        // run() is called directly, not posted, so the runnable's work finishes
                        // before the skip-intro setup and the player start below.
                        ResponseLetRunnable(handler, this, response).run()


                        // Both "0" and an empty value hide the skip button and leave positionplay
                        // unchanged.
                        if (jumpTime == "0") {
                            val skipIntro = playerActivity.findViewById<TextView>(R.id.skip_intro)
                            skipIntro.setVisibility(View.GONE)

                        } else if (jumpTime == "") {
                            val skipIntro = playerActivity.findViewById<TextView>(R.id.skip_intro)
                            skipIntro.setVisibility(View.GONE)
                        } else {
                            val string = responseData?.view?.SKIP_INTRO_TIME + "kjbhytrdyhj"
                            print(string)
                            // SKIP_INTRO_TIME is read as minutes and turned into milliseconds, for
                            // example "1.5" gives 90000; a value that does not parse as a float
                            // throws here.
                            playerActivity.positionplay = (responseData?.view?.SKIP_INTRO_TIME?.toFloat()!! * 60000f).toLong()
                            val skipIntro = playerActivity.findViewById<TextView>(R.id.skip_intro)
                            skipIntro.setVisibility(View.VISIBLE)
                        }
                        // Called last, so the stream URL, ad fields and skip position set above
                        // are all in place when the player is built; wsCountViews follows only
                        // once playback setup has been started.
                        playerActivity.initializePlayer()
                        playerActivity.wsCountViews()
                    }
                }
            } else {
                // not a movie: play the trailer
                playerActivity.findViewById<TextView>(R.id.tvVideoTitle).text =
                    responseData?.view?.TRAILERTITTLE
                // Trailers hide the control options row, the quality and language controls used
                // for movies.
                val llControlOptions =
                    playerActivity.findViewById<LinearLayout>(R.id.llControlOptions)
                llControlOptions.visibility = View.GONE
                // A missing or empty TRAILERURL reaches the "Not available" branch.
                if (!responseData?.view?.TRAILERURL.isNullOrEmpty()) {
                    playerActivity.dashUrl = responseData?.view?.TRAILERURL
                    playerActivity.initializePlayer()
                } else {
                    playerActivity.toast("Not available")
                    playerActivity.finish()
                }
            }

        } else {
            playerActivity.toast(message ?: response.message())
        }

    }


    /**
     * Runs when the request cannot complete, such as a network error or an unreadable body; the
     * message falls back to the throwable's toString when it has none.
     */
    override fun onFailure(call: Call<ResponseVideoDetail>, t: Throwable) {
        playerActivity.toast(t.message ?: t.toString())
    }
}
