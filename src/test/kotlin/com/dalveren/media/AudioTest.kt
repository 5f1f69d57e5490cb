package com.dalveren.media

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.AppTest
import com.dalveren.MyTime
import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.service.PlayerNotificationService
import com.dalveren.ui.player.audio_player.AudioTralersPlayActivity
import com.dalveren.ui.player.audio_player.NewAudioPlayActivity
import com.dalveren.ui.videoInformation.AudioDetailActivity
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

class AudioTest : AppTest() {

    @Before
    fun nothingPlaying() {
        MyTime.audio_id = "0"
        MyTime.time = 0
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun paidAudioAsksToSubscribeAndDownloadsNothingUntilSubscribed() {
        loginAs("1")
        fun open() = Robolectric.buildActivity(AudioDetailActivity::class.java, Intent().putExtra("videoid", "66")).setup().get()
            .also { a -> waitFor { text(a, R.id.tvMovieName) == "Bedtime Stories" } }
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        var detail = open()
        detail.findViewById<View>(R.id.llPlay).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("Please subscribe to listen the audio", ask.findViewById<TextView>(android.R.id.message).text)
        assertNull(shadowOf(detail).nextStartedActivity)
        detail.findViewById<View>(R.id.llDownload).performClick()
        assertEquals(0, downloads.requestCount)

        MyApi(app).take_subscribe("1", "1", "success", "", "").execute()
        detail = open()
        detail.findViewById<View>(R.id.llPlay).performClick()
        val play = shadowOf(detail).nextStartedActivity
        assertEquals("66", play.getStringExtra("videoid"))
        // the player's Trending tab lists the trending audio although nothing is "more like" this one
        val screen = Robolectric.buildActivity(NewAudioPlayActivity::class.java, play).setup().get()
        waitFor { screen.findViewById<View>(R.id.rootLayout).isShown }
        screen.findViewById<View>(R.id.tv_trainding).performClick()
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.rvVideoSuggested).adapter!!.itemCount)
    }

    @Test
    fun audioTitlePlaysThroughTheServiceAndItsTrailerPlays() {
        loginAs("1")
        val media = app.getString(R.string.base_url) + "media/"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media + "65-2-auto.mp3"), ShadowMediaPlayer.MediaInfo(90_000, 0))

        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, Intent().putExtra("videoid", "65")).setup().get()
        waitFor { text(detail, R.id.tvMovieName) == "Morning Ragas" }
        detail.findViewById<RecyclerView>(R.id.rvLanguage).apply { waitFor { childCount == 2 } }.getChildAt(1).performClick() // English
        detail.findViewById<View>(R.id.llPlay).performClick()
        val open = shadowOf(detail).nextStartedActivity
        assertEquals(NewAudioPlayActivity::class.java.name, open.component!!.className)

        val screen = Robolectric.buildActivity(NewAudioPlayActivity::class.java, open).setup().get()
        waitFor { MyTime.audio_id == "65" }
        val start = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == PlayerNotificationService::class.java.name }
        val service = Robolectric.buildService(PlayerNotificationService::class.java, start).create().startCommand(0, 1)
        // the service reports the length and plays; the screen counts from the position it keeps in MyTime
        waitFor { text(screen, R.id.tv_end_time) == "01:30" }
        idle(3000)
        assertEquals("00:04", text(screen, R.id.tv_starting_time))
        screen.findViewById<View>(R.id.imgIconPlay).performClick()
        idle(2000)
        assertEquals("pause", MyTime.playingStatus)
        assertEquals(3L, MyTime.time)
        assertEquals("00:04", text(screen, R.id.tv_starting_time))
        MyTime.time = 0 // the screen must resume from the position the service reports
        screen.findViewById<View>(R.id.imgIconPlay).performClick()
        idle(2000)
        assertEquals("play", MyTime.playingStatus)
        assertEquals("00:05", text(screen, R.id.tv_starting_time))

        screen.findViewById<View>(R.id.imgIconNext).performClick()
        assertEquals("66", shadowOf(screen).nextStartedActivity.getStringExtra("videoid"))
        service.destroy()

        val trailer = Robolectric.buildActivity(AudioTralersPlayActivity::class.java, Intent().putExtra("videoid", "65")).setup().get()
        waitFor { (trailer.findViewById<PlayerView>(R.id.exoplayerView).player as SimpleExoPlayer?)?.isPlaying() == true }
        val player = trailer.findViewById<PlayerView>(R.id.exoplayerView).player as SimpleExoPlayer
        assertEquals(media + "trailer-65.mp3", player.mediaSource!!.uri.toString())
        trailer.findViewById<View>(R.id.imgIconForward10).performClick()
        assertTrue(player.getCurrentPosition() >= 10_000)
        trailer.findViewById<View>(R.id.imgIconPlay).performClick()
        assertTrue(!player.isPlaying())
    }

    @Test
    fun aFailedOrRemovedAudioDownloadEndsItsPolling() {
        loginAs("1")
        MyApi(app).take_subscribe("1", "1", "success", "", "").execute()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, Intent().putExtra("videoid", "65")).setup().get()
        waitFor { text(detail, R.id.tvMovieName) == "Morning Ragas" }
        repeat(2) { detail.findViewById<View>(R.id.llDownload).performClick() }
        val dm = app.getSystemService(DownloadManager::class.java)
        val ids = dm.query(DownloadManager.Query()).use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)) else null }.toList()
        }
        assertEquals(2, ids.size)
        shadowOf(shadowOf(dm).getRequest(ids[0])).status = DownloadManager.STATUS_FAILED
        dm.remove(ids[1])
        waitFor { !threadRuns(AudioDetailActivity::class.java) }
    }
}
