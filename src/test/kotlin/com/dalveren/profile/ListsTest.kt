/*
 * Tests the app's list-style screens under Robolectric against the backend held by AppTest: the
 * watchlist, notifications, plan and subscription lists, refer-and-earn and the CMS pages. Each
 * test logs in as a user, builds the activity and polls with waitFor until data arrives. It then
 * checks views, toasts and the intents the screen starts. The watchlist test fills the list
 * through the detail screens with toggleWatchlist, then reloads it by pausing and resuming the
 * same controller. The failure tests make the backend fail or stop it before building a screen,
 * then compare the toast text that toastAfter returns.
 */
package com.dalveren.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.ui.ReferAndEarnActivity
import com.dalveren.ui.cms.CmsActivity
import com.dalveren.ui.list.MySubscribedPlanActivity
import com.dalveren.ui.list.NotificationListActivity
import com.dalveren.ui.list.PlanListActivity
import com.dalveren.ui.list.WatchListActivity
import com.dalveren.ui.videoInformation.AudioDetailActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ListsTest : AppTest() {

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Opens the detail screen of [id] and taps its watchlist button, which answers [reply]. */
    private fun toggleWatchlist(screen: Class<out Activity>, id: String, reply: String) {
        // Clearing old toasts is needed because two toggles in a row answer with the same text.
        // Without the reset, the second toggle's wait would pass at once on the first toggle's
        // toast.
        ShadowToast.reset()
        val detail = Robolectric.buildActivity(screen, Intent(app, screen).putExtra("videoid", id)).setup().get()
        // Waits until the detail has loaded, shown by the size label, so the tap reaches a screen
        // that knows its title.
        waitFor { text(detail, R.id.tvMbSize).startsWith("Size") }
        detail.findViewById<View>(R.id.llAddWatchlist).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == reply }
    }

    @Test
    fun watchlistShowsWhatWasAddedOnDetailScreensAndNotWhatWasRemoved() {
        loginAs("2")
        val screen = Robolectric.buildActivity(WatchListActivity::class.java).setup()
        val a = screen.get()
        val grid = a.findViewById<RecyclerView>(R.id.rv_watchlist)
        // A fresh login starts with an empty watchlist, so the empty label must show before
        // anything is added.
        waitFor { a.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        assertEquals("Your watchlist is empty", text(a, R.id.tvEmpty))

        toggleWatchlist(VideoDetailActivity::class.java, "48", "Added to your watchlist")
        toggleWatchlist(AudioDetailActivity::class.java, "65", "Added to your watchlist")
        // Pausing and resuming the same screen is what reloads the list. The grid must then show
        // the two titles added on the detail screens.
        screen.pause().resume()
        waitFor { grid.visibility == View.VISIBLE && grid.childCount == 2 }
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvEmpty).visibility)
        // Rows come newest first. Title 65 was added after 48, so row 0 opens the audio detail for
        // 65 and row 1 opens the video detail for 48.
        for ((i, opens) in listOf(AudioDetailActivity::class.java to "65", VideoDetailActivity::class.java to "48").withIndex()) {
            grid.getChildAt(i).performClick()
            val next = shadowOf(a).nextStartedActivity
            assertEquals(opens.first.name to opens.second, next.component?.className to next.getStringExtra("videoid"))
        }

        // Tapping the same button again on 48 removes it. After the reload one item is left, and
        // it still opens the audio detail.
        toggleWatchlist(VideoDetailActivity::class.java, "48", "Removed from your watchlist")
        screen.pause().resume()
        waitFor { grid.adapter?.itemCount == 1 }
        grid.getChildAt(0).performClick()
        assertEquals(AudioDetailActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun notificationsListTitleMessageAndDate() {
        loginAs("1")
        val a = Robolectric.buildActivity(NotificationListActivity::class.java).setup().get()
        // The notifications screen reuses the rv_watchlist id for its list.
        val list = a.findViewById<RecyclerView>(R.id.rv_watchlist)
        waitFor { list.childCount > 0 }
        assertEquals("Notifications", text(a, R.id.tvHeaderTitle))
        // texts is the top-level helper in SubscriptionTest.kt. It lists every TextView of the
        // first row in layout order: title, message, then date.
        assertEquals(listOf("New release", "Monsoon Letters is now streaming.", "2024-06-01"), texts(list.getChildAt(0)))
    }

    @Test
    fun listScreensToastTheServersReasonWhenItFails() {
        loginAs("1")
        backendFails()
        // A new activity is built for each screen after the backend is made to fail. Each one must
        // toast the server's reason.
        for (screen in listOf(NotificationListActivity::class.java, PlanListActivity::class.java, MySubscribedPlanActivity::class.java))
            assertEquals("Internal Server Error", toastAfter { Robolectric.buildActivity(screen).setup() })
    }

    @Test
    fun referAndEarnShowsAndSharesTheUsersCode() {
        loginAs("2")
        val a = Robolectric.buildActivity(ReferAndEarnActivity::class.java).setup().get()
        // Waits until the user's code has loaded from the server before sharing it.
        waitFor { text(a, R.id.referral_code) == "RAVI10" }
        a.findViewById<View>(R.id.llsendinvite).performClick()
        val chooser = shadowOf(a).nextStartedActivity
        // The share intent is wrapped in a chooser and travels in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT)?.contains("Your referral code is: RAVI10"))
    }

    @Test
    fun anUnreachableOrFailingServerIsToldOnReferAndEarnAndCmsPages() {
        loginAs("2")
        // With the backend stopped, only the start of the connection error is checked. The first
        // argument makes a failure print the full toast.
        backend.stop()
        val offline = toastAfter { Robolectric.buildActivity(ReferAndEarnActivity::class.java).setup() }
        assertTrue(offline, offline.startsWith("Failed to connect"))
        backendFails()
        assertEquals("Internal Server Error", toastAfter { Robolectric.buildActivity(ReferAndEarnActivity::class.java).setup() })
        val cms = Intent(app, CmsActivity::class.java).putExtra("id", "1")
        assertEquals("Internal Server Error", toastAfter { Robolectric.buildActivity(CmsActivity::class.java, cms).setup() })
    }

    @Test
    fun cmsPagesShowTheirTextUnderTheirTitleOrContactUs() {
        loginAs("1")
        // Waits for either the description or a toast, so an unknown page id such as 9 returns as
        // soon as its error toast shows.
        fun page(id: String): Activity {
            val a = Robolectric.buildActivity(CmsActivity::class.java, Intent(app, CmsActivity::class.java).putExtra("id", id)).setup().get()
            waitFor { text(a, R.id.tvDes).isNotEmpty() || ShadowToast.getTextOfLatestToast() != null }
            return a
        }
        // Ids 1 and 2 give the privacy and contact pages. The header title comes from the page and
        // the text goes in tvDes.
        val privacy = page("1")
        assertEquals("Privacy Policy", text(privacy, R.id.tvHeaderTitle))
        assertEquals("We keep your name, mobile number, e-mail and viewing history only to run your account.", text(privacy, R.id.tvDes))
        val contact = page("2")
        assertEquals("Contact Us", text(contact, R.id.tvHeaderTitle))
        assertEquals(true, text(contact, R.id.tvDes).contains("support@example.com"))
        page("9")
        assertEquals("Page not found", ShadowToast.getTextOfLatestToast())
    }
}
