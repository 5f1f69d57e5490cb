/*
 * Drives onboarding after a social sign-up, from the country list to the genre grid to the
 * dashboard, using Robolectric-built activities against the test backend. Each test uses the user
 * that the @Before method creates with signupforsocial and logs in with loginAs. Each test then
 * checks the screens (started intents, toasts, check-mark visibility) and what backend.choices
 * stores for that user. The tap helper waits for a row's view holder before clicking, because the
 * rows only appear once the backend's list has arrived.
 */
package com.dalveren.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.adapter.CountryAdapter
import com.dalveren.adapter.GenreAdapter
import com.dalveren.network.MyApi
import com.dalveren.ui.CountryActivity
import com.dalveren.ui.GenreActivity
import com.dalveren.ui.LoginActivity
import com.dalveren.ui.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class OnboardingTest : AppTest() {

    /**
     * Id of the user created in socialSignUp; backend.choices is queried with it to see what the
     * screens stored.
     */
    private lateinit var userId: String

    @Before
    fun socialSignUp() {
        // The !! chain makes setup throw when the body, DATA or ID is null, so every test stops
        // before running without a user.
        userId = MyApi(app).signupforsocial("g-99", "google", "Neha", "neha@example.com").execute().body()!!.DATA!!.ID!!
        loginAs(userId)
    }

    /** Taps the row at [position] of [list] once the backend's items are shown. */
    private fun tap(list: RecyclerView, position: Int, view: Int? = null) {
        // A view holder exists only after the adapter has items and the row is laid out, so this
        // one wait covers both the backend load and layout.
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (view == null) row else row.findViewById(view)).performClick()
    }

    @Test
    fun countryAndMarkedGenresAreKeptAndTheDashboardOpens() {
        val country = Robolectric.buildActivity(CountryActivity::class.java).setup().get()
        tap(country.findViewById(R.id.rec_country), 1)
        // Peeking leaves the intent in place for the next line, which reads and removes it.
        waitFor { shadowOf(country).peekNextStartedActivity() != null }
        assertEquals(GenreActivity::class.java.name, shadowOf(country).nextStartedActivity.component!!.className)
        assertEquals("Country updated", ShadowToast.getTextOfLatestToast())

        val genre = Robolectric.buildActivity(GenreActivity::class.java).setup().get()
        val grid = genre.findViewById<RecyclerView>(R.id.rec_genre)
        // Positions 0, 2 and 3 are marked and position 2 is then tapped again on its image, so
        // only 0 and 3 stay marked.
        tap(grid, 0, R.id.rl_first)
        tap(grid, 2, R.id.rl_first)
        tap(grid, 3, R.id.rl_first)
        tap(grid, 2, R.id.image_first)
        genre.findViewById<View>(R.id.btnFinish).performClick()
        // The started intent is read only once the screen finishes, after the backend has accepted
        // the genres.
        waitFor { genre.isFinishing }
        assertEquals(DashboardActivity::class.java.name, shadowOf(genre).nextStartedActivity.component!!.className)
        // Country row 1 is stored as "Nepal" and tiles 0 and 3 as genre ids "1" and "4".
        assertEquals("Nepal" to setOf("1", "4"), backend.choices(userId))
    }

    @Test
    fun finishWithoutAGenreIsRefusedWhileSkipAndBackLeave() {
        val genre = Robolectric.buildActivity(GenreActivity::class.java).setup().get()
        // Waiting for the loaded grid means the refusal comes from the empty selection, not from a
        // list that has not arrived yet.
        waitFor { genre.findViewById<RecyclerView>(R.id.rec_genre).adapter != null }
        // The toast count before the click lets the wait end only on a new toast.
        val before = ShadowToast.shownToastCount()
        genre.findViewById<View>(R.id.btnFinish).performClick()
        waitFor { ShadowToast.shownToastCount() > before }
        assertEquals("Please choose a genre", ShadowToast.getTextOfLatestToast())
        // Nothing was stored: the country is still empty and there are no genres.
        assertEquals("" to setOf<String>(), backend.choices(userId))

        // Each nextStartedActivity read removes its intent, so back and skip are checked against
        // separate intents.
        genre.findViewById<View>(R.id.imgHeaderBack).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(genre).nextStartedActivity.component!!.className)
        genre.findViewById<View>(R.id.skip_genre).performClick()
        assertEquals(DashboardActivity::class.java.name, shadowOf(genre).nextStartedActivity.component!!.className)
    }

    @Test
    fun checkMarksStayWithTheTappedRowsWhenTheirViewsAreReused() {
        val countries = Robolectric.buildActivity(CountryActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rec_country)
        tap(countries, 1)
        val row = countries.findViewHolderForAdapterPosition(1) as CountryAdapter.MyViewHolder
        // the tapped row's view bound to another country, as when it is scrolled off and reused
        (countries.adapter as CountryAdapter).bindViewHolder(row, 4)
        // Binding position 4 must hide the mark left by tapping position 1, so the mark follows
        // the adapter position, not the reused view.
        assertEquals(View.GONE, row.img_success.visibility)
        (countries.adapter as CountryAdapter).bindViewHolder(row, 1)
        assertEquals(View.VISIBLE, row.img_success.visibility)

        val grid = Robolectric.buildActivity(GenreActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rec_genre)
        tap(grid, 2, R.id.rl_first)
        // Same check for the genre grid: tile 2 is marked, rebound as tile 0 (unmarked), then
        // rebound as tile 2 again.
        val tile = grid.findViewHolderForAdapterPosition(2) as GenreAdapter.MyViewHolder
        (grid.adapter as GenreAdapter).bindViewHolder(tile, 0)
        assertEquals(View.GONE, tile.image_first.visibility)
        (grid.adapter as GenreAdapter).bindViewHolder(tile, 2)
        assertEquals(View.VISIBLE, tile.image_first.visibility)
    }

    @Test
    fun aFailingServerIsToldOnTheCountryAndGenreScreens() {
        // Both screens are built while the backend still works, so their lists load before the
        // failure is switched on.
        val country = Robolectric.buildActivity(CountryActivity::class.java).setup().get()
        val genre = Robolectric.buildActivity(GenreActivity::class.java).setup().get()
        // A genre is marked first so that Finish reaches the server instead of stopping at "Please
        // choose a genre".
        tap(genre.findViewById(R.id.rec_genre), 0, R.id.rl_first)
        waitFor { country.findViewById<RecyclerView>(R.id.rec_country).adapter != null }
        backendFails()
        assertEquals("Internal Server Error", toastAfter { tap(country.findViewById(R.id.rec_country), 1) })
        assertEquals("Internal Server Error", toastAfter { genre.findViewById<View>(R.id.btnFinish).performClick() })
        // A failed finish keeps the genre screen open.
        assertFalse(genre.isFinishing)
        // Building the screens anew with a failing backend shows the same error while they load.
        assertEquals("Internal Server Error", toastAfter { Robolectric.buildActivity(CountryActivity::class.java).setup() })
        assertEquals("Internal Server Error", toastAfter { Robolectric.buildActivity(GenreActivity::class.java).setup() })
    }
}
