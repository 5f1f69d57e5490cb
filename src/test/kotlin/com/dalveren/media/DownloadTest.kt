/*
 * Robolectric tests cover offline downloads of movies and episodes: the storage permission step,
 * the request given to the shadow DownloadManager, completion handling, the dashboard's downloads
 * list backed by AppDatabase, offline playback in MainActivity, deletion, and polling that must
 * end on failure or removal. Completion is simulated by setting a request's status on its shadow,
 * in one case after writing a file at the request's destination. After each test the database
 * singleton is closed and cleared and the Movies folder is removed, so the next test starts fresh.
 */
package com.dalveren.media

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.appdb.AppDatabase
import com.dalveren.custom.MainActivity
import com.dalveren.network.MyApi
import com.dalveren.ui.dashboard.DashboardActivity
import com.dalveren.ui.videoInformation.SerialInformationActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

class DownloadTest : AppTest() {

    @After
    fun closeDatabase() {
        // Closing the static instance and setting it to null makes the next test's getInstance
        // open the database again instead of reusing this instance.
        AppDatabase.appDatabase?.close()
        AppDatabase.appDatabase = null
        File(Environment.DIRECTORY_MOVIES).delete() // the empty folder the detail screen makes in the working directory
    }

    /**
     * Runs the main looper's tasks due within the next 100 ms, enough for list layout and player
     * preparation.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun downloadedMovieIsListedPlaysOfflineAndIsDeleted() {
        loginAs("1")
        MyApi(app).take_subscribe("1", "1", "success", "", "").execute()
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, Intent().putExtra("videoid", "49")).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tvMovieName).text == "Monsoon Letters" }
        val dm = app.getSystemService(DownloadManager::class.java)
        detail.findViewById<View>(R.id.llDownload).performClick()
        // Without permission, the first tap only requests storage and queues no download.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).lastRequestedPermission.requestedPermissions[0])
        assertEquals(0, shadowOf(dm).requestCount)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        detail.findViewById<View>(R.id.llDownload).performClick()
        // the download manager takes the request, then reports it complete with the file in place
        val id = dm.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }
        val request = shadowOf(shadowOf(dm).getRequest(id))
        assertEquals(app.getString(R.string.base_url) + "media/49-1-download.mp4", request.uri.toString())
        // Waits for the toast the screen shows once the download has started.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // Writes 64 bytes at the request's destination, so the completed download has a real file
        // for the list and for the delete step.
        val file = File(request.destination.path!!).apply { parentFile!!.mkdirs() }.apply { writeBytes(ByteArray(64)) }
        request.status = DownloadManager.STATUS_SUCCESSFUL
        waitFor { ShadowToast.getTextOfLatestToast() == "Downloaded" }

        val dash = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Selecting the bottom navigation item opens the downloads tab, as a user tap would.
        dash.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_download
        val list = { dash.findViewById<RecyclerView>(R.id.list_for_downloads) }
        waitFor { list()?.adapter?.itemCount == 1 }
        idle()
        val row = list().getChildAt(0)
        assertEquals("Monsoon Letters", row.findViewById<TextView>(R.id.title).text)
        // The size shown comes from the title's data, not from the 64-byte file.
        assertEquals("790 MB", row.findViewById<TextView>(R.id.tvSize).text)

        row.performClick()
        val play = shadowOf(dash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, play.component!!.className)
        val offline = Robolectric.buildActivity(MainActivity::class.java, play).setup()
        idle()
        val player = offline.get().findViewById<PlayerView>(R.id.video_view).player as SimpleExoPlayer
        // Playing the local file must reach READY without any network.
        assertEquals(Player.STATE_READY, player.playbackState)
        offline.pause().stop().destroy()
        // Destroying the activity must release its player.
        assertTrue(player.isReleased)

        row.findViewById<View>(R.id.deleteitem).performClick()
        waitFor { list().adapter?.itemCount == 0 }
        // Deleting the row must also remove the downloaded file.
        assertFalse(file.exists())
    }

    @Test
    fun anEpisodeDownloadFetchesTheChosenSeason() {
        loginAs("1")
        val page = Robolectric.buildActivity(SerialInformationActivity::class.java, Intent().putExtra("videoid", "68")).setup().get()
        val seasons = { page.findViewById<RecyclerView>(R.id.season_list) }
        waitFor { seasons().childCount == 2 }
        // Picks the second season, which reloads the episode list.
        seasons().getChildAt(1).performClick()
        val episodes = page.findViewById<RecyclerView>(R.id.rvEpisode)
        waitFor { episodes.childCount == 2 }
        episodes.getChildAt(0).findViewById<View>(R.id.imgDownload).performClick()
        val dm = app.getSystemService(DownloadManager::class.java)
        val id = dm.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }
        val request = shadowOf(shadowOf(dm).getRequest(id))
        request.status = DownloadManager.STATUS_SUCCESSFUL // ends the screen's polling
        waitFor { ShadowToast.getTextOfLatestToast() == "Downloaded" }
        // The requested file is the first episode of the season chosen above.
        assertEquals(app.getString(R.string.base_url) + "media/68-1-s2e1-download.mp4", request.uri.toString())
    }

    @Test
    fun aFailedOrRemovedMovieDownloadEndsItsPolling() {
        loginAs("1")
        MyApi(app).take_subscribe("1", "1", "success", "", "").execute()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, Intent().putExtra("videoid", "49")).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tvMovieName).text == "Monsoon Letters" }
        // Two taps queue two downloads, so one can fail and the other be removed.
        repeat(2) { detail.findViewById<View>(R.id.llDownload).performClick() }
        failOneAndRemoveTheOther()
        waitFor { !threadRuns(VideoDetailActivity::class.java) }
    }

    @Test
    fun aFailedOrRemovedEpisodeDownloadEndsItsPolling() {
        loginAs("1")
        val page = Robolectric.buildActivity(SerialInformationActivity::class.java, Intent().putExtra("videoid", "69")).setup().get()
        val episodes = page.findViewById<RecyclerView>(R.id.rvEpisode)
        // Waits for three episodes, then queues downloads for the first two.
        waitFor { episodes.childCount == 3 }
        (0..1).forEach { episodes.getChildAt(it).findViewById<View>(R.id.imgDownload).performClick() }
        failOneAndRemoveTheOther()
        waitFor { !threadRuns(SerialInformationActivity::class.java) }
    }

    @Test
    fun episodeDownloadsStartOnceStorageIsGrantedAndEachKeepsItsOwnFile() {
        loginAs("1")
        val page = Robolectric.buildActivity(SerialInformationActivity::class.java, Intent().putExtra("videoid", "69")).setup().get()
        val episodes = page.findViewById<RecyclerView>(R.id.rvEpisode)
        waitFor { episodes.childCount == 3 }
        val dm = app.getSystemService(DownloadManager::class.java)
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28) // the screen asks for storage on 23 to 28
        try {
            (0..1).forEach {
                episodes.getChildAt(it).findViewById<View>(R.id.imgDownload).performClick()
                // Before each grant, the request count equals the number of episodes already
                // granted, 0 then 1, so a tap alone queues nothing.
                assertEquals(it, shadowOf(dm).requestCount)
                // Delivers the grant straight to the callback with request code 1, which starts
                // that episode's download.
                page.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
            }
        } finally {
            // Restores the real SDK level even if an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // both finish while the other still runs
        dm.query(DownloadManager.Query()).use { c -> generateSequence { if (c.moveToNext()) c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)) else null }.toList() }
            .forEach { shadowOf(shadowOf(dm).getRequest(it)).status = DownloadManager.STATUS_SUCCESSFUL }
        val db = AppDatabase.getInstance(app)!!.openHelper.readableDatabase
        // Reads the stored path of each finished task straight from the task table.
        fun paths() = db.query("select movie_url from task").use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        waitFor { paths().size == 2 }
        // Two distinct paths show that each episode kept its own file rather than one overwriting
        // the other.
        assertEquals(listOf("Movies/69-1-s1e1-download.mp4", "Movies/69-1-s1e2-download.mp4"), paths().sorted())
    }
}
