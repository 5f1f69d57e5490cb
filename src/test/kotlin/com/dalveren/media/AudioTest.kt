/*
 * Robolectric tests cover the audio screens: the detail page's subscription gate, the
 * service-backed player screen and the MyTime state it shares, the ExoPlayer-based trailer and
 * audio players, their lifecycle handling, and download polling through the shadow
 * DownloadManager. MyTime is static state that the screens and the service read and write, so it
 * is reset before each test. A test usually builds an activity and waits for its server reply. It
 * then drives the buttons and checks the views, started intents, MyTime, toasts or the player.
 */
package com.dalveren.media

import android.Manifest
import android.app.DownloadManager
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.AppTest
import com.dalveren.MyTime
import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.service.PlayerNotificationService
import com.dalveren.ui.player.audio_player.AudioPlayActivity
import com.dalveren.ui.player.audio_player.AudioTralersPlayActivity
import com.dalveren.ui.player.audio_player.NewAudioPlayActivity
import com.dalveren.ui.videoInformation.AudioDetailActivity
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

class AudioTest : AppTest() {

    @Before
    fun nothingPlaying() {
        MyTime.audio_id = "0"
        MyTime.time = 0
    }

    /**
     * Advances the paused main looper by ms milliseconds and runs the tasks that fall due in that
     * time, such as the screens' timers.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun paidAudioAsksToSubscribeAndDownloadsNothingUntilSubscribed() {
        loginAs("1")
        // Builds a fresh detail page for title 66 and waits for its name, so each call loads the
        // subscription state from the server again.
        fun open() = Robolectric.buildActivity(AudioDetailActivity::class.java, Intent().putExtra("videoid", "66")).setup().get()
            .also { a -> waitFor { text(a, R.id.tvMovieName) == "Bedtime Stories" } }
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Storage is granted up front, so the subscription is the only thing that can block the
        // download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        var detail = open()
        detail.findViewById<View>(R.id.llPlay).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("Please subscribe to listen the audio", ask.findViewById<TextView>(android.R.id.message).text)
        // Without a subscription, the play tap shows the dialog and starts no activity.
        assertNull(shadowOf(detail).nextStartedActivity)
        detail.findViewById<View>(R.id.llDownload).performClick()
        // A request count of zero means the download tap queued nothing.
        assertEquals(0, downloads.requestCount)

        // Subscribes the logged-in user synchronously through the API before the page is reopened.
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
        // Gives the stream the service will load a length of 90 000 ms, which the screen shows as
        // 01:30, so the shadow MediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media + "65-2-auto.mp3"), ShadowMediaPlayer.MediaInfo(90_000, 0))

        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, Intent().putExtra("videoid", "65")).setup().get()
        waitFor { text(detail, R.id.tvMovieName) == "Morning Ragas" }
        // Waits for both language rows and taps the second one; the stream registered above
        // belongs to that choice.
        detail.findViewById<RecyclerView>(R.id.rvLanguage).apply { waitFor { childCount == 2 } }.getChildAt(1).performClick() // English
        detail.findViewById<View>(R.id.llPlay).performClick()
        val open = shadowOf(detail).nextStartedActivity
        assertEquals(NewAudioPlayActivity::class.java.name, open.component!!.className)

        val screen = Robolectric.buildActivity(NewAudioPlayActivity::class.java, open).setup().get()
        waitFor { MyTime.audio_id == "65" }
        // Drains started services until the player service's intent appears, skipping any others.
        val start = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == PlayerNotificationService::class.java.name }
        // Robolectric does not run started services itself, so the service is created and given
        // its start command here.
        val service = Robolectric.buildService(PlayerNotificationService::class.java, start).create().startCommand(0, 1)
        // the service reports the length and plays; the screen counts from the position it keeps in MyTime
        waitFor { text(screen, R.id.tv_end_time) == "01:30" }
        idle(3000)
        assertEquals("00:04", text(screen, R.id.tv_starting_time))
        screen.findViewById<View>(R.id.imgIconPlay).performClick()
        idle(2000)
        // Pausing stores the status and the position in whole seconds in MyTime. The counter
        // stops, so it still reads 00:04 two seconds later.
        assertEquals("pause", MyTime.playingStatus)
        assertEquals(3L, MyTime.time)
        assertEquals("00:04", text(screen, R.id.tv_starting_time))
        MyTime.time = 0 // the screen must resume from the position the service reports
        screen.findViewById<View>(R.id.imgIconPlay).performClick()
        idle(2000)
        assertEquals("play", MyTime.playingStatus)
        // The counter moved on from 00:04 instead of restarting near zero, so the screen resumed
        // from the service's position even though MyTime.time was zeroed.
        assertEquals("00:05", text(screen, R.id.tv_starting_time))

        screen.findViewById<View>(R.id.imgIconNext).performClick()
        // Next on title 65 opens title 66.
        assertEquals("66", shadowOf(screen).nextStartedActivity.getStringExtra("videoid"))
        service.destroy()

        val trailer = Robolectric.buildActivity(AudioTralersPlayActivity::class.java, Intent().putExtra("videoid", "65")).setup().get()
        // The player is attached only once the reply arrives; the nullable cast covers the time
        // before that.
        waitFor { (trailer.findViewById<PlayerView>(R.id.exoplayerView).player as SimpleExoPlayer?)?.isPlaying() == true }
        val player = trailer.findViewById<PlayerView>(R.id.exoplayerView).player as SimpleExoPlayer
        assertEquals(media + "trailer-65.mp3", player.mediaSource!!.uri.toString())
        trailer.findViewById<View>(R.id.imgIconForward10).performClick()
        // From the start of the track, forward 10 must land at least ten seconds in.
        assertTrue(player.getCurrentPosition() >= 10_000)
        trailer.findViewById<View>(R.id.imgIconPlay).performClick()
        // The play button toggles, so tapping it while playing pauses.
        assertTrue(!player.isPlaying())
    }

    @Test
    fun aFailedOrRemovedAudioDownloadEndsItsPolling() {
        loginAs("1")
        MyApi(app).take_subscribe("1", "1", "success", "", "").execute()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, Intent().putExtra("videoid", "65")).setup().get()
        waitFor { text(detail, R.id.tvMovieName) == "Morning Ragas" }
        // Two taps queue two downloads, so each way of ending one can be exercised.
        repeat(2) { detail.findViewById<View>(R.id.llDownload).performClick() }
        failOneAndRemoveTheOther()
        // Passes once no polling thread of the detail page remains.
        waitFor { !threadRuns(AudioDetailActivity::class.java) }
    }

    @Test
    fun audioPlayersReportAFailingServerAndIgnoreControlsWithoutAPlayer() {
        loginAs("1")
        // The failure is switched on before any screen is built, so each screen's first load
        // fails.
        backendFails()
        for (type in listOf(AudioTralersPlayActivity::class.java, AudioPlayActivity::class.java)) {
            // lateinit lets the lambda assign the screen while toastAfter returns the toast text.
            lateinit var screen: Activity
            assertEquals("Internal Server Error", toastAfter {
                screen = Robolectric.buildActivity(type, Intent().putExtra("videoid", "65")).setup().get()
            })
            // No player exists after the failed load; the test passes only if these taps throw
            // nothing.
            for (id in listOf(R.id.imgIconPlay, R.id.imgIconForward10, R.id.imgIconBackword10)) screen.findViewById<View>(id).performClick()
        }
    }

    @Test
    fun audioPlayersPlayAgainOnReturnAndNotWhileStopped() {
        loginAs("1")
        val intent = Intent().putExtra("videoid", "65")
        // Each player is given a details reply through wsVideoInformation while it is stopped.
        playsOnlyWhileShown(Robolectric.buildActivity(AudioTralersPlayActivity::class.java, intent).setup()) { it.wsVideoInformation() }
        playsOnlyWhileShown(Robolectric.buildActivity(AudioPlayActivity::class.java, intent).setup()) { it.wsVideoInformation() }
    }

    /** The screen's player plays again after the screen returns, and a details reply while it is stopped leaves nothing playing. */
    private fun <T : Activity> playsOnlyWhileShown(screen: ActivityController<T>, details: (T) -> Unit) {
        // The view outlives its players, so player() always reads the current one.
        val view = screen.get().findViewById<PlayerView>(R.id.exoplayerView)
        fun player() = view.player as SimpleExoPlayer?
        waitFor { player()?.isPlaying() == true }
        // A full round trip through pause, stop, restart and resume must leave the player playing
        // again.
        screen.pause().stop().restart().resume()
        waitFor { player()?.isPlaying() == true }
        screen.pause().stop()
        // Keeps the current instance, so the wait below can tell when the details reply has
        // replaced it.
        val stopped = player()
        details(screen.get())
        waitFor { player() !== stopped }
        idle(1000)
        // The replacement created while stopped must not play until the screen returns.
        assertFalse(player()!!.isPlaying())
        screen.restart().resume()
        waitFor { player()?.isPlaying() == true }
    }

    @Test
    fun audioPlayersStepBackStartATrackFromItsTopListTrendingAndAskBeforeDownloading() {
        loginAs("1")
        val screen = Robolectric.buildActivity(NewAudioPlayActivity::class.java, Intent().putExtra("videoid", "65")).setup().get()
        waitFor { screen.findViewById<View>(R.id.rootLayout).isShown }
        // nextStartedActivity can be null when a tap opens nothing. Here next, next, previous
        // opens 66, 67 and then 66 again.
        val opened = listOf(R.id.imgIconNext, R.id.imgIconNext, R.id.imgIconPrevious)
            .map { screen.findViewById<View>(it).performClick(); shadowOf(screen).nextStartedActivity?.getStringExtra("videoid") }
        assertEquals(listOf("66", "67", "66"), opened)

        val audio = Robolectric.buildActivity(AudioPlayActivity::class.java, Intent().putExtra("videoid", "66")).setup().get()
        val view = audio.findViewById<PlayerView>(R.id.exoplayerView)
        waitFor { (view.player as SimpleExoPlayer?)?.isPlaying() == true }
        audio.findViewById<View>(R.id.tv_trainding).performClick()
        assertEquals(2, audio.findViewById<RecyclerView>(R.id.rvVideoSuggested).adapter!!.itemCount)
        (view.player as SimpleExoPlayer).seekTo(30_000)
        audio.findViewById<View>(R.id.imgIconNext).performClick()
        assertTrue((view.player as SimpleExoPlayer).getCurrentPosition() < 1000)

        // accepting the reason for the storage permission asks for it and the download starts once it is granted
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        audio.askPermissions()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog's positive button leads to a permission request, which may be recorded after
        // a delay.
        waitFor { shadowOf(audio).lastRequestedPermission != null }
        assertFalse(audio.isFinishing)
        val dm = app.getSystemService(DownloadManager::class.java)
        // Delivers the grant by calling the callback with request code 1; it must queue exactly
        // one download.
        audio.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(1, shadowOf(dm).requestCount)
        // Removing the download from the manager must end the screen's polling.
        dm.remove(0L)
        waitFor { !threadRuns(AudioPlayActivity::class.java) }
        File(Environment.DIRECTORY_MOVIES).delete()
    }

    @Test
    fun finishedAudioScreenNoLongerFollowsThePlayer() {
        loginAs("1")
        val screen = Robolectric.buildActivity(NewAudioPlayActivity::class.java, Intent().putExtra("videoid", "65")).setup()
        waitFor { screen.get().findViewById<View>(R.id.rootLayout).isShown }
        screen.get().findViewById<View>(R.id.imgIconNext).performClick()
        screen.pause().stop().destroy()
        LocalBroadcastManager.getInstance(app)
            .sendBroadcast(Intent("player_state_changed").putExtra("action", "play").putExtra("total_duration", 90L))
        idle(1000)
        assertEquals("00:00", text(screen.get(), R.id.tv_end_time))
    }

    @Test
    fun audioDownloadPollingEndsWhenTheDownloadFailsOrIsRemoved() {
        loginAs("1")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(AudioPlayActivity::class.java, Intent().putExtra("videoid", "65")).setup().get()
        val dm = app.getSystemService(DownloadManager::class.java)
        val crashes = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects crashes from polling threads, so they fail the test through the final
        // assertion.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            screen.askPermissions()
            // Fails the request just queued, addressed as requestCount - 1; the screen must toast
            // the failure and stop polling.
            shadowOf(shadowOf(dm).getRequest(shadowOf(dm).requestCount - 1L)).status = DownloadManager.STATUS_FAILED
            waitFor { ShadowToast.getTextOfLatestToast() == "Download has been failed, please try again" }
            waitFor { !threadRuns(AudioPlayActivity::class.java) }

            screen.askPermissions()
            // The second attempt shows the nothing-to-download toast. The newest request is then
            // removed, and polling must still end without a crash.
            waitFor { ShadowToast.getTextOfLatestToast() == "There's nothing to download" }
            dm.remove(shadowOf(dm).requestCount - 1L)
            waitFor { !threadRuns(AudioPlayActivity::class.java) }
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
            File(Environment.DIRECTORY_MOVIES).delete() // the empty folder the download makes in the working directory
        }
    }
}
