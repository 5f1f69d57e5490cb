/*
 * Runs MyApi calls against a local Backend started on the port from the base_url string, so
 * requests reach it without changing the app's address. setUp starts a fresh backend for each test
 * and tearDown stops it. One test checks that login succeeds or fails by password. The other
 * removes the active network and checks that both synchronous and queued calls fail with
 * NoConnectivityException before anything reaches the backend.
 */
package com.dalveren.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import com.dalveren.R
import com.dalveren.backend.Backend
import com.dalveren.network.response.ResponseStatusMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * MyApi against the backend replacement, started on the port of the base_url setting.
 */
@RunWith(RobolectricTestRunner::class)
class MyApiTest {

    private lateinit var context: Context
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // The port comes from the app's own base_url, so MyApi needs no separate test address.
        backend = Backend(Uri.parse(context.getString(R.string.base_url)).port).start()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun callReachesBackendWithItsFormFields() {
        val ok = MyApi(context).reqLogin("9876543210", "asha1234").execute()
        assertTrue(ok.isSuccessful)
        assertEquals("SUCCESS", ok.body()!!.STATUS)
        assertEquals("1", ok.body()!!.DATA.ID)

        // MyApi.invoke is called explicitly here, the same call that MyApi(context) makes above.
        val wrong = MyApi.invoke(context).reqLogin("9876543210", "wrong").execute()
        assertEquals("FAILURE", wrong.body()!!.STATUS)
    }

    @Test
    fun noConnectionFailsTheCallWithNoConnectivityException() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is how the test simulates having no connection.
        shadowOf(connectivityManager).setActiveNetworkInfo(null)

        try {
            MyApi(context).countryList().execute()
            // Reaching this line means the call ran without the expected exception.
            fail("the call went out without a connection")
        } catch (e: NoConnectivityException) {
            assertEquals("No Internet Connection", e.message)
        }

        var failure: Throwable? = null
        // The latch is counted down by either callback, so the loop below ends on success or
        // failure.
        val done = CountDownLatch(1)
        MyApi(context).reqResendOtp(mobile = "9876543210").enqueue(object : Callback<ResponseStatusMessage> {
            override fun onResponse(call: Call<ResponseStatusMessage>, response: Response<ResponseStatusMessage>) {
                done.countDown()
            }

            override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
                failure = t
                done.countDown()
            }
        })
        // The loop idles the main looper between 10 ms waits until a callback has counted down the
        // latch.
        while (!done.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        assertTrue(failure is NoConnectivityException)
        // No OTP on record shows that the resend request never reached the backend.
        assertEquals(null, backend.lastOtp("9876543210"))
    }
}
