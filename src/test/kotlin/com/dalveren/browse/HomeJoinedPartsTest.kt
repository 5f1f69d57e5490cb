/*
 * Loads the home screen for user "1" and waits until both the award-winning and mix-bundle rows
 * have items. It then rates the banner 4 stars through the rating dialog and checks that the
 * backend recorded that rating.
 */
package com.dalveren.browse

import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.ui.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The home parts that nothing called before: the award-winning and mix-bundle rows, and the banner's rating. */
class HomeJoinedPartsTest : AppTest() {

    @Test
    fun homeFillsTheAwardAndMixRowsAndSendsTheBannerRating() {
        loginAs("1")
        val dash = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Returns 0 while the row or its adapter does not exist yet, so the wait keeps going
        // instead of failing.
        fun count(id: Int) = dash.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0
        waitFor { count(R.id.rl_AwardWinningFilms) > 0 && count(R.id.rl_MixBundles) > 0 }

        dash.findViewById<android.view.View>(R.id.llRate).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        dialog.findViewById<TextView>(R.id.next).performClick()
        // The rating is sent in the background, so the test waits until the backend holds one.
        waitFor { backend.ratings("1").isNotEmpty() }
        // The 4f rating arrives at the backend as the text "4.0".
        assertEquals(listOf("4.0"), backend.ratings("1").values.toList())
    }
}
