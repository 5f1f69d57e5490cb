/*
 * Robolectric tests that drive the movie detail screen and its player through their views. Each
 * test logs in, opens a detail page by id, clicks buttons, and checks the stream, titles, toasts
 * or dialogs that follow. The looper property moves main-thread time forward, so timed events such
 * as skip intro, ads and quality swaps fire without real waiting. Two tests pass edited
 * video-detail answers straight to a VideoInformationCallback bound to an open player.
 */
package com.dalveren.watch

import android.content.Intent
import android.os.Looper
import android.view.View
import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.network.response.ResponseVideoDetail
import com.dalveren.ui.list.PlanListActivity
import com.dalveren.ui.player.PlayerActivity
import com.dalveren.ui.player.VideoInformationCallback
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.ui.videoInformation.VideoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import retrofit2.Response
import java.time.Duration

class MovieTest : Watch() {

    /**
     * idleFor on this shadow advances the clock and runs whatever falls due, which is how tests
     * reach playback points such as 30 or 121 seconds.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private fun movie(id: String) = page(VideoDetailActivity::class.java, id)
    /**
     * Clicks the given button on a detail page, expecting PlayerActivity to start, and returns its
     * controller: get() gives the activity, and pause()/stop() drive its lifecycle.
     */
    private fun play(page: VideoDetailActivity, button: Int) =
        open(page, page.findViewById(button), PlayerActivity::class.java)

    @Test
    fun aMoviePageShowsTheTitleAndPlaysTheChosenLanguage() {
        loginAs("1")
        val page = movie("48")
        assertEquals("The Long Road", text(page, R.id.tvMovieName))
        assertEquals("124 Mins", text(page, R.id.minustes))
        page.findViewById<View>(R.id.llAddWatchlist).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Added to your watchlist" }
        // A freshly opened page for the same id reports watchlist as true, so the add reached
        // stored state and not only the toast.
        assertTrue(movie("48").watchlist)

        // The second language row is language 2, and the stream name 48-2-low.mp4 reflects it.
        rows(page, R.id.rvLanguage, 2).getChildAt(1).performClick()
        val player = play(page, R.id.llPlay).get()
        assertEquals("48-2-low.mp4", playing(player))
        assertEquals("The Long Road", text(player, R.id.tvVideoTitle))
        // The recent list is updated asynchronously, hence the wait.
        waitFor { "48" in recent("1") }
    }

    @Test
    fun aPaidMovieAsksForAPlanUntilOneIsBoughtWhileItsTrailerPlays() {
        loginAs("1")
        val page = movie("49")
        page.findViewById<View>(R.id.llPlay).performClick()
        assertEquals("Please subscribe to watch the movie", dialogMessage(positive = true))
        // Without a plan, Play leads to PlanListActivity instead of the player.
        assertEquals(PlanListActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        val trailer = play(page, R.id.llViewTrailer).get()
        assertEquals("trailer-49.mp4", playing(trailer))
        assertEquals("Monsoon Letters - Trailer", text(trailer, R.id.tvVideoTitle))
        // In trailer playback the control options row is hidden.
        assertEquals(View.GONE, trailer.findViewById<View>(R.id.llControlOptions).visibility)

        subscribe("1")
        // After subscribing, a newly opened page plays the first language's low stream.
        assertEquals("49-1-low.mp4", playing(play(movie("49"), R.id.llPlay).get()))

        // a title with no language to play (coming soon) is not played
        val soon = movie("80")
        soon.findViewById<View>(R.id.llPlay).performClick()
        assertEquals("Not available", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(soon).nextStartedActivity)
    }

    @Test
    fun theQualityDialogSwapsTheStreamWhereItStood() {
        loginAs("1")
        val player = play(movie("48"), R.id.llPlay).get()
        looper.idleFor(Duration.ofSeconds(30))
        player.findViewById<View>(R.id.llVideoQuality).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.radio_high).performClick()
        dialog.findViewById<View>(R.id.btnVideoQuality).performClick()
        assertEquals("48-1-high.mp4", playing(player))
        // The high stream resumes at the 30 s where the low one stood and keeps playing.
        assertEquals(30L, player(player)!!.currentPosition / 1000)
        assertTrue(player(player)!!.playWhenReady)
    }

    @Test
    fun skipIntroJumpsAnAdPlaysOnTimeAndTheLastSeenTimeIsKept() {
        loginAs("1")
        val controller = play(movie("48"), R.id.llPlay)
        val player = controller.get()
        val skip = player.findViewById<View>(R.id.skip_intro)
        assertEquals(View.VISIBLE, skip.visibility)
        skip.performClick()
        // Skipping jumps to the 60 s intro end and hides the button.
        assertEquals(60L, player(player)!!.currentPosition / 1000)
        assertEquals(View.GONE, skip.visibility)

        // 60 + 59 = 119 s still shows the movie; 2 more seconds reach 121 s, past the first ad
        // time, so ad-1 replaces it.
        looper.idleFor(Duration.ofSeconds(59))
        assertEquals("48-1-low.mp4", playing(player))
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("ad-1.mp4", playing(player))

        // Pausing and stopping makes the player save its position. LASTSEEN is in milliseconds,
        // and integer division accepts any value from 120000 to 120999.
        controller.pause().stop()
        fun lastSeen() = MyApi(app).reqVideoDetail("48", "1").execute().body()!!.view.AVAILABLEIN[0].lASTSEEN.toLong()
        waitFor { lastSeen() > 0 }
        assertEquals(120L, lastSeen() / 1000)
    }

    @Test
    fun anAdPlaysOnceItsMinuteIsPassedAndTheNextWaitsForItsEnd() {
        loginAs("1")
        val player = play(movie("48"), R.id.llPlay).get()
        // a seek (or a late poll) past the first ad's minute
        player(player)!!.seekTo(121_500)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("ad-1.mp4", playing(player))
        // the second ad's minute passes while the first ad plays: it waits, and the movie resumes where it stood
        looper.idleFor(Duration.ofSeconds(301))
        assertEquals("ad-1.mp4", playing(player))
        // Sending STATE_ENDED by hand ends the ad. The movie then returns at 122 s, the point it
        // had reached after the seek and the one-second idle.
        player.onPlayerStateChanged(true, Player.STATE_ENDED)
        assertEquals("48-1-low.mp4", playing(player))
        assertEquals(122L, player(player)!!.currentPosition / 1000)
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun aMovieWithoutSkipIntroTimeOrFirstAdPlays() {
        loginAs("1")
        val player = play(movie("48"), R.id.llPlay).get()
        val gson = Gson()
        // Round-tripping the real answer through a Gson tree allows keys to be removed before it
        // is parsed back into ResponseVideoDetail. The cast of the Call is unchecked, hence the
        // Suppress.
        val detail = gson.toJsonTree(MyApi(app).reqVideoDetail("48", "1").execute().body()).asJsonObject
        for (key in listOf("SKIP_INTRO_TIME", "ADV_URL1", "ADV_TIME1")) detail.getAsJsonObject("view").remove(key)
        VideoInformationCallback(player).onResponse(MyApi(app).reqVideoDetail("48", "1") as Call<ResponseVideoDetail>,
            Response.success(gson.fromJson(detail, ResponseVideoDetail::class.java)))
        assertEquals("48-1-low.mp4", playing(player))
        // With these keys gone, the movie still plays and the skip button stays hidden.
        assertEquals(View.GONE, player.findViewById<View>(R.id.skip_intro).visibility)
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun aMissingLowStreamOrTrailerUrlOrAFractionalAdTimeIsPassedOver() {
        loginAs("1")
        val player = play(movie("48"), R.id.llPlay).get()
        val gson = Gson()
        fun answer(change: (JsonObject) -> Unit) {
            val detail = gson.toJsonTree(MyApi(app).reqVideoDetail("48", "1").execute().body()).asJsonObject
            change(detail.getAsJsonObject("view"))
            VideoInformationCallback(player).onResponse(MyApi(app).reqVideoDetail("48", "1") as Call<ResponseVideoDetail>,
                Response.success(gson.fromJson(detail, ResponseVideoDetail::class.java)))
        }
        // With LOW gone, the player picks the medium stream; the fractional ADV_TIME2 of 1.5 does
        // not stop playback.
        answer { it.addProperty("ADV_TIME2", "1.5"); it.getAsJsonArray("AVAILABLE_IN")[0].asJsonObject.remove("LOW") }
        assertEquals("48-1-medium.mp4", playing(player))
        // In trailer mode the answer is read for TRAILER_URL, and without it the player only shows
        // a toast.
        player.mFlagVideoTYpe = "trailer"
        answer { it.remove("TRAILER_URL") }
        assertEquals("Not available", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailingServerIsReportedByThePlayer() {
        loginAs("1")
        backendFails()
        // The player is built straight from an intent carrying videoid 48. toastAfter yields the
        // toast shown during setup.
        assertEquals("Internal Server Error", toastAfter {
            Robolectric.buildActivity(PlayerActivity::class.java, Intent().putExtra("videoid", "48")).setup()
        })
    }
}
