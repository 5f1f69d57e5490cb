/*
 * Checks where the splash leads: to LoginActivity while no user is stored, and to
 * DashboardActivity once loginAs has stored one. Each check builds a fresh MainActivity and
 * advances the main looper by 3.5 seconds, so anything the splash schedules within that time runs.
 */
package com.dalveren

import android.os.Looper
import com.dalveren.ui.LoginActivity
import com.dalveren.ui.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SplashTest : AppTest() {

    private fun landingAfterSplash(): String? {
        val splash = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        // Null when the splash started nothing within that time.
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun splashOpensLoginForANewUserAndTheDashboardOnceLoggedIn() {
        assertEquals(LoginActivity::class.java.name, landingAfterSplash())
        loginAs("1")
        assertEquals(DashboardActivity::class.java.name, landingAfterSplash())
    }
}
