/*
 * Checks the dashboard home for user "1": its catalogue rows, banner pager, menu strip, bottom
 * tabs, first-sign-up dialogs and error display. open builds the activity, waits until the New
 * Release row has items, then runs the main looper for one short frame so the other views settle.
 * tap and tapView click and describe the next started activity as "SimpleName:videoid", and shown
 * gives the fragment class in R.id.container. Each read removes that intent, so a check sees only
 * what its own click started. The error tests build the activity directly, because open would wait
 * for rows that never fill.
 */
package com.dalveren.browse

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.ui.dashboard.DashboardActivity
import com.dalveren.ui.download.DownloadActivity
import com.dalveren.ui.editprofile.ViewProfileActivity
import com.dalveren.ui.fragment.ComingSoonFragment
import com.dalveren.ui.fragment.HomeFragment
import com.dalveren.ui.fragment.SearchFragment
import com.dalveren.ui.list.PlanListActivity
import com.dalveren.utils.MySharedPref
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class DashboardTest : AppTest() {

    /**
     * Set by open, or directly by the error tests.
     */
    private lateinit var dash: DashboardActivity

    private fun open(intent: Intent = Intent(app, DashboardActivity::class.java)) {
        dash = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        // The ?. and ?: 0 let the wait go on while the row is not yet inflated or has no adapter.
        waitFor { (dash.findViewById<RecyclerView>(R.id.rl_NewRelease)?.adapter?.itemCount ?: 0) > 0 }
        frame()
    }

    /**
     * Runs main-looper work that falls due within the next 50 ms.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Taps tile [pos] of the row [row] and returns what it started: "ActivitySimpleName:videoid". */
    private fun tap(row: Int, pos: Int): String {
        // row is the id of a RecyclerView; the !! fails the test when that tile is not laid out.
        dash.findViewById<RecyclerView>(row).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        return started()
    }

    private fun tapView(id: Int): String { dash.findViewById<View>(id).performClick(); frame(); return started() }

    private fun started(): String = shadowOf(dash).nextStartedActivity!!.let {
        // substringAfterLast drops any package part of the short name, so
        // ".ui.VideoDetailActivity" gives "VideoDetailActivity"; a missing extra prints as "null".
        it.component!!.shortClassName.substringAfterLast('.') + ":" + it.getStringExtra("videoid")
    }

    private fun shown() = dash.supportFragmentManager.findFragmentById(R.id.container)!!.javaClass

    @Test
    fun homeShowsTheCatalogueRowsAndTheDeviceTokenReachesTheBackend() {
        loginAs("1")
        open()
        val token = FirebaseMessaging.getInstance().getToken().result
        // The app sends the Firebase token to the backend after startup, so the test waits until
        // the backend holds that same token for user "1".
        waitFor { backend.deviceToken("1") == token }
        // The first three New Release tiles open movies 48, 49 and 52.
        assertEquals(listOf("VideoDetailActivity:48", "VideoDetailActivity:49", "VideoDetailActivity:52"), (0..2).map { tap(R.id.rl_NewRelease, it) })
        // The banner pager has 3 pages and the menu strip 5 entries.
        assertEquals(3, dash.findViewById<ViewPager>(R.id.pager_mainAct).adapter!!.count)
        assertEquals(5, dash.findViewById<RecyclerView>(R.id.rvTitle).adapter!!.itemCount)
    }

    @Test
    fun tilesAndBannerOpenTheDetailScreenOfTheirType() {
        loginAs("1")
        open()
        assertEquals("VideoDetailActivity:50", tap(R.id.rl_TrendingNow, 1))
        // One row mixes types: tile 1 opens a movie's detail and tile 2 a series' information
        // screen.
        assertEquals("SerialInformationActivity:68", tap(R.id.rl_TrendingNow, 2))
        assertEquals("AudioDetailActivity:66", tap(R.id.rl_PocketAudio, 1))
        assertEquals("SerialInformationActivity:69", tap(R.id.rl_series_list, 1))
        assertEquals("AudioTralersPlayActivity:65", tap(R.id.rl_Music, 0))
        // the banner at page 0 is movie 48
        assertEquals("VideoDetailActivity:48", tapView(R.id.llInfor))
        assertEquals("PlayerActivity:48", tapView(R.id.llPlay))
        // Page 2 of the banner is series 68, so the info button follows the current page.
        dash.findViewById<ViewPager>(R.id.pager_mainAct).currentItem = 2
        assertEquals("SerialInformationActivity:68", tapView(R.id.llInfor))
        dash.findViewById<View>(R.id.llAddMyList).performClick()
        // The toast appears only after the backend answers, hence the wait.
        waitFor { ShadowToast.getTextOfLatestToast() == "Added to your watchlist" }
        assertEquals("ViewProfileActivity:null", tapView(R.id.imgProfile))
        // Share starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, dash.findViewById<View>(R.id.llShare).let { it.performClick(); shadowOf(dash).nextStartedActivity.action })
        dash.findViewById<View>(R.id.llRate).performClick()
        // Pressing next without a rating is refused with a toast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.next).performClick()
        assertEquals("Please rate", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bottomTabsAndTheComingSoonMenuOpenTheirScreens() {
        loginAs("1")
        open()
        val nav = dash.findViewById<BottomNavigationView>(R.id.navigationView)
        // After each tab click and one frame, the fragment in the container must match the
        // expected class.
        for ((item, screen) in listOf(R.id.menu_coming_soon to ComingSoonFragment::class.java, R.id.menu_search to SearchFragment::class.java,
                R.id.menu_download to DownloadActivity::class.java, R.id.menu_home to HomeFragment::class.java)) {
            nav.findViewById<View>(item).performClick()
            frame()
            assertEquals(screen, shown())
        }
        // The "more" tab opens the profile as an activity rather than switching the fragment.
        nav.findViewById<View>(R.id.menu_more).performClick()
        assertEquals(ViewProfileActivity::class.java.name, shadowOf(dash).nextStartedActivity.component!!.className)
        // The fourth menu entry must be laid out before it can be tapped.
        waitFor { (dash.findViewById<RecyclerView>(R.id.rvTitle)?.findViewHolderForAdapterPosition(3)) != null }
        // menu "Audio" (id 4) reloads the rows with audio titles only and hides Top Rated
        dash.findViewById<RecyclerView>(R.id.rvTitle).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The root layout is shown again once the rows have reloaded.
        waitFor { dash.findViewById<View>(R.id.rootLayout).isShown }
        frame()
        assertEquals(View.GONE, dash.findViewById<View>(R.id.llTopRated).visibility)
        assertEquals(View.GONE, dash.findViewById<View>(R.id.llNewRelease).visibility)
        assertEquals(View.GONE, dash.findViewById<View>(R.id.llPunjabi).visibility)
        assertEquals("AudioDetailActivity:65", tap(R.id.rl_PocketAudio, 0))
        // menu "Home" (id 1) shows the series rail that the audio menu hid
        dash.findViewById<RecyclerView>(R.id.rvTitle).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { dash.findViewById<View>(R.id.llNewRelease).isShown }
        assertEquals(View.VISIBLE, dash.findViewById<View>(R.id.llRecenetlySeries).visibility)
        // menu "Coming Soon" (id 5) switches to the coming-soon tab
        dash.findViewById<RecyclerView>(R.id.rvTitle).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        frame()
        assertEquals(R.id.menu_coming_soon, nav.selectedItemId)
        assertEquals(ComingSoonFragment::class.java, shown())
        // back from there returns to home
        dash.onBackPressedDispatcher.onBackPressed()
        frame()
        assertEquals(HomeFragment::class.java, shown())
    }

    @Test
    fun aNewSignupIsAskedForLanguageAndOfferedAPlan() {
        loginAs("1")
        // The same values a fresh sign-up stores trigger the language and plan dialogs.
        MySharedPref.put("FIRST_TIME_SIGNUP", "1")
        open(Intent(app, DashboardActivity::class.java).putExtra("flag", "iju"))
        val dialogs = ShadowDialog.getShownDialogs()
        // The language dialog is found by its R.id.hindi view.
        assertTrue(dialogs.any { it.findViewById<View>(R.id.hindi) != null })
        dialogs.first { it.findViewById<View>(R.id.subscribenow) != null }.findViewById<View>(R.id.subscribenow).performClick()
        assertEquals(PlanListActivity::class.java.name, shadowOf(dash).nextStartedActivity.component!!.className)
        // Subscribing resets the pref to "0".
        assertEquals("0", MySharedPref.getString("FIRST_TIME_SIGNUP"))
    }

    @Test
    fun homeShowsTheServerMessageWhenItFails() {
        // User "999" is unknown to the backend, which answers "User not found".
        loginAs("999")
        dash = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        waitFor { dash.findViewById<TextView>(R.id.tv_error).isShown }
        assertEquals("User not found", dash.findViewById<TextView>(R.id.tv_error).text.toString())
        dash.findViewById<View>(R.id.llPlay).performClick()
        // With no banner loaded, play reports that there is no movie.
        assertEquals("No movie found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeShowsTheErrorWhenTheServerCannotBeReached() {
        loginAs("1")
        // With the backend stopped, the connection error text is shown.
        backend.stop()
        dash = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        waitFor { dash.findViewById<TextView>(R.id.tv_error).isShown }
        assertTrue(dash.findViewById<TextView>(R.id.tv_error).text.startsWith("Failed to connect"))
        // The progress indicator is hidden after the failure.
        assertEquals(View.GONE, dash.findViewById<View>(R.id.progress_home).visibility)
    }
}
