/*
 * Robolectric tests cover the dashboard's search screen: its language and genre grids, text
 * search, the title lists for a genre or language, replies that arrive after the user has left,
 * and server errors. Each test builds a DashboardActivity into dash, then opens search, which
 * waits for the language grid to fill. tiles taps every row of a grid and reduces each started
 * intent to the activity name and videoid, so a whole result list compares as one list of strings.
 */
package com.dalveren.browse

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.ui.dashboard.DashboardActivity
import com.dalveren.ui.fragment.GenreMovieFragment
import com.dalveren.ui.fragment.LanguageMovieFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SearchTest : AppTest() {

    /**
     * Set by each test before any helper runs; every helper reads its views from it.
     */
    private lateinit var dash: DashboardActivity

    /**
     * Returns null while the screen that holds that list is not shown, which is why callers use
     * safe calls.
     */
    private fun list(id: Int) = dash.findViewById<RecyclerView>(id)

    private fun openSearch() {
        dash.findViewById<View>(R.id.menu_search).performClick()
        // The grids come from the server; a non-empty language grid is the sign that the screen is
        // ready.
        waitFor { (list(R.id.list_for_language)?.adapter?.itemCount ?: 0) > 0 }
        // Extra looper time lets RecyclerView lay out its children, so view holders exist for the
        // taps that follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Taps every tile of the grid [id] and returns what each opened: "ActivitySimpleName:videoid". */
    private fun tiles(id: Int): List<String> = (0 until list(id).adapter!!.itemCount).map { pos ->
        list(id).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        // shortClassName may be fully qualified or start with a dot; keeping the text after the
        // last dot leaves the simple name, as in SerialInformationActivity:68.
        shadowOf(dash).nextStartedActivity.let { it.component!!.shortClassName.substringAfterLast('.') + ":" + it.getStringExtra("videoid") }
    }

    @Test
    fun searchFindsACatalogueTitleAndSaysWhenNothingMatches() {
        loginAs("1")
        dash = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        openSearch()
        // The test backend supplies six languages and five genres.
        assertEquals(listOf(6, 5), listOf(R.id.list_for_language, R.id.list_for_genre).map { list(it).adapter!!.itemCount })
        dash.findViewById<EditText>(R.id.edtSearch).setText("city of")
        waitFor { dash.findViewById<View>(R.id.ll_search_content).isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // This phrase matches one series, so the result grid holds a single tile, and that tile
        // opens the serial page.
        assertEquals(listOf("SerialInformationActivity:68"), tiles(R.id.rv_Search))
        dash.findViewById<EditText>(R.id.edtSearch).setText("")
        // Clearing the field hides the results and shows the genre, language and movie lists
        // again.
        assertEquals(listOf(false, true, true, true), listOf(R.id.ll_search_content, R.id.list_for_genre, R.id.list_for_language, R.id.list_for_movies).map { dash.findViewById<View>(it).isShown })
        dash.findViewById<EditText>(R.id.edtSearch).setText("zzz")
        waitFor { dash.findViewById<TextView>(R.id.empty_msg).text.isNotEmpty() }
        assertEquals("No result found for \"zzz\"", dash.findViewById<TextView>(R.id.empty_msg).text.toString())
        // When nothing matches, the message is shown and the results section is hidden with GONE.
        assertEquals(View.GONE, dash.findViewById<View>(R.id.ll_search_content).visibility)
    }

    @Test
    fun genreAndLanguageTapsListTheirTitles() {
        loginAs("1")
        dash = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        openSearch()
        // Taps the genre at position 1, the one named in the trailing comment.
        list(R.id.list_for_genre).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rl_first).performClick() // Drama
        // The tap replaces the container fragment, so the list is read only once that fragment is
        // in place and has rows.
        waitFor { dash.supportFragmentManager.findFragmentById(R.id.container) is GenreMovieFragment && (list(R.id.list_for_movies).adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(listOf("VideoDetailActivity:48", "VideoDetailActivity:49", "VideoDetailActivity:53", "AudioDetailActivity:66"), tiles(R.id.list_for_movies))

        // Reopening search puts the search screen back in the container before the language tap.
        openSearch()
        list(R.id.list_for_language).findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.rl_first).performClick() // Bengali
        waitFor { dash.supportFragmentManager.findFragmentById(R.id.container) is LanguageMovieFragment && (list(R.id.list_for_movies).adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(listOf("VideoDetailActivity:49", "AudioDetailActivity:67"), tiles(R.id.list_for_movies))
    }

    /** Runs [action], which sends a request, and goes home before its reply arrives. */
    private fun leaveRightAfter(action: () -> Unit) {
        action()
        // Runs the transaction the action queued, so the screen is actually in place before the
        // test leaves it.
        dash.supportFragmentManager.executePendingTransactions()
        dash.findViewById<View>(R.id.menu_home).performClick()
        dash.supportFragmentManager.executePendingTransactions()
        // Gives the pending reply time to arrive after the screen is gone, so any crash it causes
        // happens before the test ends.
        Thread.sleep(300)
        // A filled home list shows that the dashboard still works after the late reply.
        waitFor { (list(R.id.rl_NewRelease)?.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun leavingSearchOrAGenreBeforeTheReplyArrivesIsHarmless() {
        loginAs("1")
        dash = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Each call leaves during a different request: opening search, a text query, and a genre
        // tap.
        leaveRightAfter { dash.findViewById<View>(R.id.menu_search).performClick() }
        openSearch()
        leaveRightAfter { dash.findViewById<EditText>(R.id.edtSearch).setText("city of") }
        openSearch()
        leaveRightAfter { list(R.id.list_for_genre).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rl_first).performClick() }
    }

    @Test
    fun onlyTheReplyToTheTextInTheFieldIsShown() {
        loginAs("1")
        dash = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        openSearch()
        dash.findViewById<EditText>(R.id.edtSearch).setText("city of")
        // The second text is set before the first reply arrives; only the result for the text now
        // in the field may be shown.
        dash.findViewById<EditText>(R.id.edtSearch).setText("zzz")
        waitFor { dash.findViewById<TextView>(R.id.empty_msg).text.toString() == "No result found for \"zzz\"" }
        // Leaves time for the earlier reply to arrive as well, then checks that it did not replace
        // the message.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals("No result found for \"zzz\"", dash.findViewById<TextView>(R.id.empty_msg).text.toString())
        assertEquals(listOf(false, true, true), listOf(R.id.ll_search_content, R.id.list_for_genre, R.id.list_for_language).map { dash.findViewById<View>(it).isShown })
    }

    @Test
    fun aFailingServerIsToldOnTheSearchAndGenreScreens() {
        loginAs("1")
        dash = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        openSearch()
        // The failure starts after search is open, so both later requests, the genre tap and
        // reopening search, meet it.
        backendFails()
        assertEquals("Internal Server Error", toastAfter { list(R.id.list_for_genre).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rl_first).performClick() })
        assertEquals("Internal Server Error", toastAfter { dash.findViewById<View>(R.id.menu_search).performClick() })
    }
}
