/*
 * Checks two notification paths. A push message handled by MyFirebaseMessagingService is posted
 * under id 100 with the message's title and body, and tapping it starts MainActivity.
 * PlayerNotificationService, started with one AudioData track, plays it and posts a notification
 * whose Pause and Stop actions set MyTime.playingStatus and stop the service. The main looper is
 * idled after each step so that work posted there runs before the assertions.
 */
package com.dalveren.media

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.dalveren.AppTest
import com.dalveren.MainActivity
import com.dalveren.MyTime
import com.dalveren.fcm.MyFirebaseMessagingService
import com.dalveren.model.AudioData
import com.dalveren.service.PlayerNotificationService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

class NotificationTest : AppTest() {

    /**
     * As a getter, this reads the shadow NotificationManager afresh on each use.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun pushMessageIsShownAndItsTapOpensTheApp() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("id" to "7"), RemoteMessage.Notification("New release", "Monsoon Letters is out")))
        val shown = notifications.getNotification(100)
        assertEquals("New release", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Monsoon Letters is out", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
        shown.contentIntent.send()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun playerNotificationPausesAndStopsThePlayer() {
        // playingStatus is shared static state, so it is reset before the service is started.
        MyTime.playingStatus = ""
        // Registers a 60-second track for this URL so the shadow player can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a.mp3"), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val start = Intent(app, PlayerNotificationService::class.java)
            .putExtra("data", arrayListOf(AudioData("Morning Ragas", "http://127.0.0.1/a.mp3", 1)))
        val service = Robolectric.buildService(PlayerNotificationService::class.java, start).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("play", MyTime.playingStatus)
        // Actions are keyed by their titles, so they are found by label rather than by order.
        val actions = notifications.getNotification(PlayerNotificationService.NOTIFICATION_ID).actions.associateBy { it.title.toString() }

        actions.getValue("Pause").actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("pause", MyTime.playingStatus)
        actions.getValue("Stop").actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // Stop ends the service itself, which shows up as its stopped-service intent.
        assertEquals(PlayerNotificationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
    }
}
