/*
 * Tests the series page and its player: choosing seasons, episodes and audio languages, the
 * next-episode and more-episodes controls, quality, and ads that interrupt at set minutes. Helpers
 * from Watch open the title page, wait for list rows and start the player. Each assertion reads
 * the file name of the current media source. That name changes its second number with the audio
 * language, its season-episode part with the episode, and its last part with the quality. Time
 * moves by idling the shadow main looper. Paid playback is unlocked by subscribe before the page
 * is opened.
 */
package com.dalveren.watch

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalveren.R
import com.dalveren.backend.Backend
import com.dalveren.ui.list.PlanListActivity
import com.dalveren.ui.player.play_series.PlayerSeriesActivity
import com.dalveren.ui.videoInformation.SerialInformationActivity
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

class SeriesTest : Watch() {

    /**
     * idleFor on this looper moves time forward, which drives playback position and the ad checks.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private fun series(id: String) = page(SerialInformationActivity::class.java, id)
    private fun play(page: SerialInformationActivity, button: View) = open(page, button, PlayerSeriesActivity::class.java).get()
    /**
     * Returns the poster of row i once the episode list shows exactly `of` rows; tapping the
     * poster starts that episode.
     */
    private fun episode(page: SerialInformationActivity, i: Int, of: Int) =
        rows(page, R.id.rvEpisode, of).getChildAt(i).findViewById<View>(R.id.imgPoster)

    @Test
    fun aChosenEpisodeOfAChosenSeasonPlaysAndThenTheNextOne() {
        loginAs("1")
        val page = series("68")
        assertEquals("City of Tides", text(page, R.id.tvMovieName))
        // Season 1 has three episodes and season 2 has two, so picking season row 1 must reload
        // the list.
        assertEquals("Episodes(3)", text(page, R.id.tvNoOfEpisodes))
        rows(page, R.id.season_list, 2).getChildAt(1).performClick()
        assertEquals("Episodes(2)", text(page, R.id.tvNoOfEpisodes))

        val player = play(page, episode(page, 0, 2))
        assertEquals("68-1-s2e1-auto.mp4", playing(player))
        assertEquals("City of Tides", text(player, R.id.tvVideoTitle))
        val next = player.findViewById<View>(R.id.llNextEpisode)
        next.performClick()
        assertEquals("68-1-s2e2-auto.mp4", playing(player))
        // Past the last episode of the season, a toast shows and the current episode keeps
        // playing.
        next.performClick()
        assertEquals("No more episode available", ShadowToast.getTextOfLatestToast())
        assertEquals("68-1-s2e2-auto.mp4", playing(player))
        // Playing the episode counts a view, so series 68 must appear in user 1's recent list.
        waitFor { "68" in recent("1") }

        // the audio language switch keeps the episode and where it stood
        looper.idleFor(Duration.ofSeconds(10))
        player.findViewById<View>(R.id.llAudio).performClick()
        rows(player, R.id.rvLanguageList, 2).getChildAt(1).findViewById<View>(R.id.btnLanguage).performClick()
        assertEquals("68-2-s2e2-auto.mp4", playing(player))
        assertEquals(10L, player(player)!!.currentPosition / 1000)
    }

    @Test
    fun playAsksForAPlanForAPaidSeriesUntilOneIsBought() {
        loginAs("1")
        val paid = series("68")
        paid.findViewById<View>(R.id.llPlay).performClick()
        // Without a plan, Play asks the user to subscribe. Confirming opens the plan list, while
        // the trailer still plays.
        assertEquals("Please subscribe to watch the series", dialogMessage(positive = true))
        assertEquals(PlanListActivity::class.java.name, shadowOf(paid).nextStartedActivity.component!!.className)
        assertEquals("trailer-68.mp4", playing(play(paid, paid.findViewById(R.id.llViewTrailer))))

        val free = series("69")
        assertEquals("69-1-s1e1-auto.mp4", playing(play(free, free.findViewById(R.id.llPlay))))

        subscribe("1")
        val page = series("68")
        val player = play(page, page.findViewById(R.id.llPlay))
        assertEquals("68-1-s1e1-auto.mp4", playing(player))
        // its ad, at minute 1
        looper.idleFor(Duration.ofSeconds(61))
        assertEquals("ad-1.mp4", playing(player))
    }

    @Test
    fun aLanguageChipKeepsTheChosenSeason() {
        loginAs("1")
        val page = series("68")
        rows(page, R.id.season_list, 2).getChildAt(1).performClick()
        // Choosing language 2 after season 2 keeps season 2's two episodes. Row 1 then plays s2e2
        // in language 2.
        rows(page, R.id.rvLanguage, 2).getChildAt(1).performClick()
        assertEquals("Episodes(2)", text(page, R.id.tvNoOfEpisodes))
        val player = play(page, episode(page, 1, 2))
        assertEquals("68-2-s2e2-auto.mp4", playing(player))
        // the player's more-episodes strip stays in the season
        player.findViewById<View>(R.id.llEpisodes).performClick()
        // The strip lists the same season's two episodes. Row 0 opens s2e1, still in language 2.
        val row = rows(player, R.id.rv_more_episode, 2).getChildAt(0)
        assertEquals("45min", row.findViewById<TextView>(R.id.tvTime).text.toString())
        val strip = row.findViewById<View>(R.id.imgPoster)
        assertEquals("68-2-s2e1-auto.mp4", playing(open(player, strip, PlayerSeriesActivity::class.java).get()))
    }

    @Test
    fun theQualityDialogOffersTheEpisodesStreams() {
        loginAs("1")
        val page = series("69")
        // Row 2 of three is s1e3. Choosing medium after 20 s must swap the stream and keep the
        // position.
        val player = play(page, episode(page, 2, 3))
        looper.idleFor(Duration.ofSeconds(20))
        player.findViewById<View>(R.id.llVideoQuality).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.radio_medium).performClick()
        dialog.findViewById<View>(R.id.btnVideoQuality).performClick()
        assertEquals("69-1-s1e3-medium.mp4", playing(player))
        assertEquals(20L, player(player)!!.currentPosition / 1000)
    }

    @Test
    fun aSeriesWithoutLanguagesStillShowsItsPage() {
        loginAs("1")
        // Gives series 69 an empty languages array in a copy of the catalogue. The backend is then
        // restarted on the same port from that file, so the app still reaches it.
        val catalogue = Gson().fromJson(Backend.findCatalogue()!!.readText(), JsonObject::class.java)
        catalogue.getAsJsonArray("titles").map { it.asJsonObject }.first { it["id"].asString == "69" }.add("languages", JsonArray())
        val file = File.createTempFile("catalogue", ".json").apply { deleteOnExit(); writeText(catalogue.toString()) }
        backend.stop()
        backend = Backend(backend.port, file).start()
        assertEquals("Family Matters", text(series("69"), R.id.tvMovieName))
    }

    @Test
    fun aServerErrorOnTheSeriesPageShowsItsReason() {
        loginAs("1")
        backendFails()
        assertEquals("Internal Server Error", toastAfter {
            Robolectric.buildActivity(SerialInformationActivity::class.java, Intent().putExtra("videoid", "68")).setup()
        })
    }

    @Test
    fun anEpisodesAdsPlayOnceTheirMinuteIsPassedEachAfterTheOneBefore() {
        loginAs("1")
        subscribe("1")
        val page = series("68")
        val player = play(page, page.findViewById(R.id.llPlay))
        // a seek (or a late poll) past the first ad's minute
        player(player)!!.seekTo(61_500)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("ad-1.mp4", playing(player))
        // the second ad's minute passes while the first ad plays: it waits, and the episode resumes where it stood
        looper.idleFor(Duration.ofSeconds(121))
        // Ad 1 keeps playing, whatever minutes pass meanwhile.
        assertEquals("ad-1.mp4", playing(player))
        // Ending the ad by hand returns to the episode. Integer division of the position accepts
        // anything from 62.0 to 62.999 s.
        player.onPlayerStateChanged(true, Player.STATE_ENDED)
        assertEquals("68-1-s1e1-auto.mp4", playing(player))
        assertEquals(62L, player(player)!!.currentPosition / 1000)
        // From 62 s, 59 more seconds of playback reach about 121 s, which passes the second ad's
        // minute.
        looper.idleFor(Duration.ofSeconds(59))
        assertEquals("ad-2.mp4", playing(player))
    }

    @Test
    fun theNextEpisodesAdPlaysOnceItsMinuteIsPassed() {
        loginAs("1")
        subscribe("1")
        val page = series("68")
        val player = play(page, page.findViewById(R.id.llPlay))
        player.findViewById<View>(R.id.llNextEpisode).performClick()
        assertEquals("68-1-s1e2-auto.mp4", playing(player))
        // The next episode's ad starts once 121.5 s is passed.
        player(player)!!.seekTo(121_500)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("ad-1.mp4", playing(player))
    }

    @Test
    fun aFailingServerIsReportedAndThePlayerScreenStillAnswersAndStops() {
        loginAs("1")
        backendFails()
        // lateinit lets the controller be assigned inside the lambda that reads the toast.
        lateinit var screen: ActivityController<PlayerSeriesActivity>
        assertEquals("Internal Server Error", toastAfter {
            screen = Robolectric.buildActivity(PlayerSeriesActivity::class.java, Intent().putExtra("videoid", "68")).setup()
        })
        // After a failed load, tapping these controls and then pausing and stopping must not
        // throw.
        for (button in listOf(R.id.llEpisodes, R.id.imgCloseMoreEpisode, R.id.llAudio, R.id.llVideoQuality))
            screen.get().findViewById<View>(button).performClick()
        screen.pause().stop()
    }
}
