package com.dalveren.watch

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.network.MyApi
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Shared steps of the movie and series tests: a title page, its lists and dialogs, and the player it starts. */
abstract class Watch : AppTest() {

    fun <T : Activity> page(type: Class<T>, id: String): T {
        val a = Robolectric.buildActivity(type, Intent().putExtra("videoid", id)).setup().get()
        // The root layout turning visible is taken as the sign that the title's detail is shown
        // and can be read.
        waitFor { a.findViewById<View>(R.id.rootLayout).visibility == View.VISIBLE }
        return a
    }

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The list [id] once it shows [n] rows. */
    fun rows(a: Activity, id: Int, n: Int): RecyclerView {
        val rv = a.findViewById<RecyclerView>(id)
        // The wait is for exactly [n] rows, so a list that settles with more or fewer never
        // satisfies it.
        waitFor { rv.childCount == n }
        return rv
    }

    /**
     * Null while the view has no player yet.
     */
    fun player(a: Activity) = a.findViewById<PlayerView>(R.id.exoplayerView).player as SimpleExoPlayer?

    /** The file name of what the player plays. */
    fun playing(a: Activity) = player(a)?.mediaSource?.uri?.lastPathSegment

    /** Taps [button] on [page], checks it opens [type] and starts that, waiting until it plays. */
    fun <T : Activity> open(page: Activity, button: View, type: Class<T>): ActivityController<T> {
        button.performClick()
        // Robolectric only records the started intent, so the next screen is built from that
        // intent here.
        val next = shadowOf(page).nextStartedActivity
        assertEquals(type.name, next?.component?.className)
        val c = Robolectric.buildActivity(type, next).setup()
        // The wait is for playing, not just created: by then the stream has been fetched and set,
        // so a media URI can be read.
        waitFor { player(c.get())?.isPlaying == true }
        return c
    }

    /** The message of the open dialog; [positive] taps its positive button. */
    fun dialogMessage(positive: Boolean = false): String {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        val message = d.findViewById<TextView>(android.R.id.message)!!.text.toString()
        if (positive) d.getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { waitFor { true } }
        return message
    }

    /** Buys plan 1 for the user as the plans screen does once the gateway has paid. */
    fun subscribe(user: String) =
        assertEquals("SUCCESS", MyApi(app).take_subscribe(user, "1", "success", "", "test").execute().body()!!.STATUS)

    /** IDs of the user's recently watched titles (what counted views leave on the home page). */
    fun recent(user: String) = MyApi(app).home_page(user, "1").execute().body()!!.recentList!!.map { it.ID }
}
