/*
 * Robolectric tests drive the coming-soon flow from the dashboard tab's list to the detail page
 * opened by a row's Watch Now intent. They cover trailer playback, toggling the watchlist,
 * downloads through the shadow DownloadManager, and the messages shown when the server fails. Each
 * test logs in first, builds the activities itself, and waits for the asynchronous replies that
 * fill the views before asserting. Download checks read each request back through the shadow
 * manager's query cursor. Tests that swap the default uncaught-exception handler restore it in
 * finally, so later tests keep the normal handler.
 */
package com.dalveren.browse

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.ui.dashboard.DashboardActivity
import com.dalveren.ui.player.PlayerActivity
import com.dalveren.ui.videoInformation.CommingSoonVideoDetailActivity
import com.dalveren.utils.MySharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

class ComingSoonTest : AppTest() {

    /**
     * Builds the detail page through setup(), so it has been created, started and resumed, with
     * the title id in the videoid extra. Its content still arrives later, so callers wait for
     * rootLayout to turn visible before reading it.
     */
    private fun page(id: String): CommingSoonVideoDetailActivity = Robolectric.buildActivity(CommingSoonVideoDetailActivity::class.java,
        Intent(app, CommingSoonVideoDetailActivity::class.java).putExtra("videoid", id)).setup().get()

    /**
     * Reads a TextView under v as a String, so several fields can be compared as one list.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun comingSoonTabListsTheTitlesAndWatchNowOpensTheirPage() {
        loginAs("1")
        val dash = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        dash.findViewById<View>(R.id.menu_coming_soon).performClick()
        // The list fills asynchronously, and the RecyclerView or its adapter may still be null,
        // hence the ?: 0 fallback. Two rows are expected for this account.
        waitFor { (dash.findViewById<RecyclerView>(R.id.rv_request_songs)?.adapter?.itemCount ?: 0) == 2 }
        // Lets the main looper lay out the rows, so findViewHolderForAdapterPosition(0) returns a
        // holder rather than null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val row = dash.findViewById<RecyclerView>(R.id.rv_request_songs).findViewHolderForAdapterPosition(0)!!.itemView
        // Compares the row's three fields as one list, so a mismatch shows all of them at once.
        assertEquals(listOf("Desert Storm", "Coming 2025-12-19", "135 min"), listOf(R.id.title, R.id.date_release, R.id.duration).map { text(row, it) })
        row.findViewById<View>(R.id.llRemind).performClick()
        assertEquals("Reminder set", ShadowToast.getTextOfLatestToast())
        row.findViewById<View>(R.id.tvWatchNow).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so the Watch Now intent is
        // read once here and reused to build the detail page.
        val watch = shadowOf(dash).nextStartedActivity
        assertEquals(CommingSoonVideoDetailActivity::class.java.name, watch.component!!.className)

        // Building the page from the captured intent checks that the intent carries what the page
        // needs, not just the right class.
        val detail = Robolectric.buildActivity(CommingSoonVideoDetailActivity::class.java, watch).setup().get()
        waitFor { detail.findViewById<View>(R.id.rootLayout).visibility == View.VISIBLE }
        assertEquals(listOf("Desert Storm", "Size : 900 MB"), listOf(R.id.tvMovieName, R.id.tvMbSize).map { text(detail.window.decorView, it) })
        detail.findViewById<View>(R.id.llPlay).performClick()
        val play = shadowOf(detail).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        // The player must open in trailer mode for this title's id; both values are string extras.
        assertEquals(listOf("trailer_coming_soon", "80"), listOf(play.getStringExtra("flag_video_type"), play.getStringExtra("videoid")))
        detail.findViewById<View>(R.id.llAddWatchlist).performClick()
        // One button toggles: the first tap adds and the second removes. Each toast is awaited
        // because it follows a server reply.
        waitFor { ShadowToast.getTextOfLatestToast() == "Added to your watchlist" }
        detail.findViewById<View>(R.id.llAddWatchlist).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Removed from your watchlist" }
    }

    @Test
    fun downloadGoesThroughDownloadManagerAndFailuresAreShown() {
        loginAs("1")
        val detail = page("80")
        waitFor { detail.findViewById<View>(R.id.rootLayout).visibility == View.VISIBLE }
        // Records whether Pictures was absent beforehand, so only a directory created by the click
        // is removed afterwards.
        val pictures = File("Pictures").takeUnless { it.exists() }
        try {
            detail.findViewById<View>(R.id.llDownload).performClick()
        } finally {
            pictures?.delete() // the app makes this relative directory in the working directory
        }
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Moves to the cursor's first row and looks up the matching Request by its id; use closes
        // the cursor.
        val request = manager.query(DownloadManager.Query()).use { it.moveToFirst(); shadowOf(manager).getRequest(it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID))) }
        assertEquals(detail.downloadURL, shadowOf(request).uri.toString())
        assertEquals(app.getString(R.string.base_url) + "media/trailer-80.mp4", detail.downloadURL) // the title's trailer, not a fixed file
        // Marking the request successful is what the page's status check reacts to; the page then
        // stores the string "true" under "download" in shared preferences.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        waitFor { MySharedPref.getString("download") == "true" }
        // accepting the reason for the storage permission asks for it and keeps the page open
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        // With the rationale flag set, askPermissions shows an explanation dialog first, and
        // pressing its positive button is what requests the permission.
        detail.askPermissions()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also checks that exactly one permission was requested.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).lastRequestedPermission?.requestedPermissions?.single())
        assertFalse(detail.isFinishing)

        // An id the backend does not know gives a Not found toast and leaves the page content
        // invisible.
        val unknown = page("9999")
        waitFor { ShadowToast.getTextOfLatestToast() == "Not found" }
        assertEquals(View.INVISIBLE, unknown.findViewById<View>(R.id.rootLayout).visibility)

        // With the backend stopped, the dashboard's coming-soon request fails and the tab shows
        // its busy message in empty_msg.
        backend.stop()
        val dash = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        dash.findViewById<View>(R.id.menu_coming_soon).performClick()
        waitFor { text(dash.window.decorView, R.id.empty_msg).isNotEmpty() }
        assertEquals("please try after some time. Server is busy", text(dash.window.decorView, R.id.empty_msg))
    }

    @Test
    fun aFailedOrRemovedDownloadEndsItsPollingWithoutACrash() {
        loginAs("1")
        // A crash on a background thread does not fail the test by itself, so crashes are
        // collected here and asserted empty at the end.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val detail = page("80")
            waitFor { detail.findViewById<View>(R.id.rootLayout).visibility == View.VISIBLE }
            val pictures = File("Pictures").takeUnless { it.exists() }
            try {
                // Two clicks queue two downloads, so one can fail while the other is removed.
                repeat(2) { detail.findViewById<View>(R.id.llDownload).performClick() }
            } finally {
                pictures?.delete()
            }
            val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // The cursor starts before the first row; each moveToNext adds one id until it returns
            // false.
            val ids = manager.query(DownloadManager.Query()).use { c ->
                generateSequence { if (c.moveToNext()) c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)) else null }.toList()
            }
            assertEquals(2, ids.size)
            // One request ends as failed and the other disappears from the manager. The page's
            // polling must stop in both cases.
            shadowOf(shadowOf(manager).getRequest(ids[0])).status = DownloadManager.STATUS_FAILED
            manager.remove(ids[1]) // as cancelling it from the notification does
            // Proceeds once no polling thread belonging to the detail page class is left running.
            waitFor { !threadRuns(CommingSoonVideoDetailActivity::class.java) }
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun aWatchlistServerErrorShowsItsReason() {
        loginAs("1")
        val detail = page("80")
        waitFor { detail.findViewById<View>(R.id.rootLayout).visibility == View.VISIBLE }
        // The failure is switched on only after the page has loaded, so only the watchlist request
        // meets it, and its reason text becomes the toast.
        backendFails()
        assertEquals("Internal Server Error", toastAfter { detail.findViewById<View>(R.id.llAddWatchlist).performClick() })
    }
}
