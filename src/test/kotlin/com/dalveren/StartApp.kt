package com.dalveren

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`): starts the backend replacement, launches the launcher
 * com.dalveren.MainActivity under Robolectric, follows the splash and prints the screen the user lands on and its visible texts.
 * Set -Dstart.user=<id> to start as a logged-in user of the backend.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        // Without the property the app starts logged out.
        System.getProperty("start.user")?.let { loginAs(it) }
        val splash = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        val next = shadowOf(splash).nextStartedActivity ?: error("the splash opened nothing")
        // The splash's Intent is passed on, so the screen gets its extras.
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // With a condition that already holds, this idles the main looper exactly once.
        waitFor { true }
        // A further 2 s of looper time for delayed posts and replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("Landed on: ${screen.javaClass.name}")
        texts(screen.window.decorView).forEach { println("  | $it") }
    }

    private fun texts(v: View): List<String> = when {
        // A hidden view's children are skipped with it.
        !v.isShown -> emptyList()
        // EditText is a TextView, so field contents print too. Blank texts are dropped.
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
