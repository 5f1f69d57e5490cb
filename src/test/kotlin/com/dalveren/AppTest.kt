package com.dalveren

import android.app.Application
import android.app.DownloadManager
import android.net.Uri
import android.os.Looper
import com.dalveren.backend.Backend
import com.dalveren.utils.MySharedPref
import com.facebook.internal.FacebookInitProvider
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Base of the app's Robolectric tests: the backend replacement on the port of the app's base_url setting,
 * the Facebook SDK's init provider as a device starts it, and waiting for Retrofit replies on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected lateinit var backend: Backend
    /**
     * Set only by backendFails(), and stopped after the test together with the backend.
     */
    private var failing: HttpServer? = null
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // Retrofit posts its callbacks to the main looper only on Android's VM
        System.setProperty("java.vm.name", "Dalvik")
        // The port is taken from base_url, so the app's requests reach this backend with no change
        // to the app. start() returns the started backend.
        backend = Backend(Uri.parse(app.getString(R.string.base_url)).port).start()
        // Robolectric starts no content providers by itself. This one initialises the Facebook SDK
        // before any screen uses it.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // MySharedPref keeps the first init's preferences: drop the previous test's, as a new process would
        MySharedPref::class.java.getDeclaredField("mSharedPref").apply { isAccessible = true }.set(MySharedPref, null)
        MySharedPref.init(app)
    }

    @After
    fun stopBackend() {
        backend.stop()
        // A delay of 0 stops at once, without waiting for open exchanges.
        failing?.stop(0)
    }

    /** From now on the server answers every request with HTTP 500 and an empty body, as a failing server does. */
    protected fun backendFails() {
        // Stopped first so that the same port is free for the failing server.
        backend.stop()
        failing = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), backend.port), 0).apply {
            // A response length of -1 sends the headers with no body.
            createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
            start()
        }
    }

    /** Logs in as the backend's user [id] the way LoginActivity stores it. */
    protected fun loginAs(id: String) {
        MySharedPref.put("user_id", id)
        MySharedPref.put("islogin", true)
    }

    /** Runs the main looper until [done] holds (replies from the backend arrive there), or fails after [ms]. */
    protected fun waitFor(ms: Long = 5000, done: () -> Boolean) {
        // done() is checked before the deadline, so it is tried at least once even when ms is 0.
        val deadline = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("condition not reached in $ms ms")
            // Gives background threads time to deliver their replies before the looper is idled
            // again.
            Thread.sleep(20)
        }
    }

    /** Runs [action] and returns the text of the toast it leads to. */
    protected fun toastAfter(action: () -> Unit): String {
        val before = ShadowToast.shownToastCount()
        action()
        // Waits on the count, not the text, so a toast repeating the previous text still counts.
        waitFor { ShadowToast.shownToastCount() > before }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Whether a thread other than the test's runs code of [type], as a screen's download polling does. */
    protected fun threadRuns(type: Class<*>) = Thread.getAllStackTraces().any { (t, frames) ->
        t != Thread.currentThread() && frames.any { it.className.startsWith(type.name) }
    }

    /** The download manager fails the first of the two downloads and drops the second from its list. */
    protected fun failOneAndRemoveTheOther() {
        val dm = app.getSystemService(DownloadManager::class.java)
        val ids = dm.query(DownloadManager.Query()).use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)) else null }.toList()
        }
        // Both downloads must already be queued. The first in query order is failed and the second
        // is removed.
        assertEquals(2, ids.size)
        shadowOf(shadowOf(dm).getRequest(ids[0])).status = DownloadManager.STATUS_FAILED
        dm.remove(ids[1])
    }
}
